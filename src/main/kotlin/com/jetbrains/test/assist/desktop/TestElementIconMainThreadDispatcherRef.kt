/*
 * Captures MainThreadDispatcher as a type token through a file-private TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

private class TestElementIconMainThreadDispatcherRef : TypeReference<MainThreadDispatcher>()
