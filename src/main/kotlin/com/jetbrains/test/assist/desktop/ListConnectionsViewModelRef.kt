package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for ListConnectionsViewModel, used as the factory argument type.
 */
class ListConnectionsViewModelRef : TypeReference<ListConnectionsViewModel>()
