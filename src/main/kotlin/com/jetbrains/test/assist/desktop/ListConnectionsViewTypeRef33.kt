/*
 * Kodein type token for ListConnectionsView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView

class ListConnectionsViewTypeRef33 : org.kodein.di.TypeReference<ListConnectionsView>()
