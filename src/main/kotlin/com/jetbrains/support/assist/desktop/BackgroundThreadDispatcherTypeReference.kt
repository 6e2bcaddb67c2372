/*
 * A Kodein TypeReference subclass that keeps the BackgroundThreadDispatcher type readable at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.BackgroundThreadDispatcher

import org.kodein.di.TypeReference

class BackgroundThreadDispatcherTypeReference : TypeReference<BackgroundThreadDispatcher>()
