/*
 * Type token for GuidedTestsSessionView, so that Kodein keeps its full type when keying a binding.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView20 : TypeReference<GuidedTestsSessionView>()
