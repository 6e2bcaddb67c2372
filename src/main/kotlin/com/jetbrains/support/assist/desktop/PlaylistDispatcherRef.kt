/*
 * Subclass capturing MainThreadDispatcher as a Kodein generic type token.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class PlaylistDispatcherRef: TypeReference<MainThreadDispatcher>()
