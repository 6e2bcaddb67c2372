/*
 * Runtime Kodein type token naming CreateConnectionViewModel as a view factory's argument type
 * here.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda13 : TypeReference<CreateConnectionViewModel>()
