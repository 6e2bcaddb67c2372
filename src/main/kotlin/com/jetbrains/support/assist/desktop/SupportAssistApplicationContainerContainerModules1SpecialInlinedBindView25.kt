/*
 * Type token for ExploratoryTestSessionView, the result type in the exploratory session factory
 * lookup.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView25 : TypeReference<ExploratoryTestSessionView>()
