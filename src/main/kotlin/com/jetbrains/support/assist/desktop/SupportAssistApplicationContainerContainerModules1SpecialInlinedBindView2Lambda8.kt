/*
 * Type token for GuidedTestsSessionView, the result type in the guided session factory lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda8 : TypeReference<GuidedTestsSessionView>()
