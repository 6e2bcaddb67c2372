/*
 * Runtime Kodein type token naming CreateConnectionViewModel for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind4 : TypeReference<CreateConnectionViewModel>()
