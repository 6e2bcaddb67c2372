/*
 * Runtime Kodein type token naming ListConnectionsView as a view factory's result type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ListConnectionsView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda16 : TypeReference<ListConnectionsView>()
