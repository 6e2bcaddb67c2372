/*
 * Kodein type token for ListConnectionsViewModel, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel

class ListConnectionsViewModelTypeRef35 : org.kodein.di.TypeReference<ListConnectionsViewModel>()
