/*
 * Type token for the ViewModel base type, usable as a binding key.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedBindView3 : TypeReference<ViewModel>()
