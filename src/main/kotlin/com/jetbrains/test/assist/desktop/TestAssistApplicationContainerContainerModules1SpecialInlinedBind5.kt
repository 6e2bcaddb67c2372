/*
 * Runtime Kodein type token naming ListConnectionsViewModel for binding or retrieval in the
 * container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind5 : TypeReference<ListConnectionsViewModel>()
