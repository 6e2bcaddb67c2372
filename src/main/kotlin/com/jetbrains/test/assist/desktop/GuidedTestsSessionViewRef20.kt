/*
 * Captures GuidedTestsSessionView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView

import org.kodein.di.TypeReference

private class GuidedTestsSessionViewRef20 : TypeReference<GuidedTestsSessionView>()
