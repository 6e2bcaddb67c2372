/*
 * Kodein type token that keeps MainThreadDispatcher's full type readable at runtime despite
 * erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

internal class MainThreadDispatcherTypeRef : TypeReference<MainThreadDispatcher>()
