/*
 * Kodein type token that records GuidedTestsSessionView as a type argument readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView

import org.kodein.di.TypeReference

class GuidedTestsSessionViewTypeRef: TypeReference<GuidedTestsSessionView>()
