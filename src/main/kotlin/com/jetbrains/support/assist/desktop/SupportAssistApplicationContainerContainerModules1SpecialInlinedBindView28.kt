/*
 * Type token for ExploratoryTestSessionView, which keeps its full type available for Kodein
 * binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView28 : TypeReference<ExploratoryTestSessionView>()
