/*
 * Kodein type token that keeps CreateConnectionViewModel's full type readable at runtime, despite
 * JVM generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import org.kodein.di.TypeReference

internal class CreateConnectionViewModelTypeRef : TypeReference<CreateConnectionViewModel>()
