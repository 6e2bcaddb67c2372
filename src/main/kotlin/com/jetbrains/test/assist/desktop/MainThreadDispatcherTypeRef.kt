/*
 * Fixes MainThreadDispatcher as a TypeReference argument so TT can build its Kodein token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.TypeReference

class MainThreadDispatcherTypeRef : TypeReference<MainThreadDispatcher>()
