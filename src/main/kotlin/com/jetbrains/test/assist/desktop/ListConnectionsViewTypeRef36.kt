/*
 * Kodein type token for ListConnectionsView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView

class ListConnectionsViewTypeRef36 : org.kodein.di.TypeReference<ListConnectionsView>()
