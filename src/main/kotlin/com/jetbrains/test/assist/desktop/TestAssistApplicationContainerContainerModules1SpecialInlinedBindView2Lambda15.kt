/*
 * Runtime Kodein type token naming ListConnectionsViewModel as a view factory's argument type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda15 : TypeReference<ListConnectionsViewModel>()
