/*
 * Kodein type token that records ExploratoryTestSessionView as its superclass type argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.TypeReference

class ExploratoryTestSessionViewNestedRef: TypeReference<ExploratoryTestSessionView>()
