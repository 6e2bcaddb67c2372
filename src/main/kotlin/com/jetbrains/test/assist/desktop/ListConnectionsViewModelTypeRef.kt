/*
 * Kodein type token that keeps ListConnectionsViewModel's full type readable at runtime, despite
 * JVM generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.ListConnectionsViewModel
import org.kodein.di.TypeReference

internal class ListConnectionsViewModelTypeRef : TypeReference<ListConnectionsViewModel>()
