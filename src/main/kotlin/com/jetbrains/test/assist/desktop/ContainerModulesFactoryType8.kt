/*
 * Captures ListConnectionsViewModel as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import org.kodein.di.TypeReference

class ContainerModulesFactoryType8 : TypeReference<ListConnectionsViewModel>()
