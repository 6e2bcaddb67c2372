package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView

import org.kodein.di.TypeReference

/**
 * Kodein type token for ListConnectionsView, the type a factory lookup returns.
 */
class ListConnectionsViewRef : TypeReference<ListConnectionsView>()
