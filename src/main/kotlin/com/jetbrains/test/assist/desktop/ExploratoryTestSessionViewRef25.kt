/*
 * Captures ExploratoryTestSessionView as a Kodein generic type token through a TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.TypeReference

private class ExploratoryTestSessionViewRef25 : TypeReference<ExploratoryTestSessionView>()
