/*
 * Captures BackgroundThreadDispatcher as a runtime type token by subclassing Kodein's
 * TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import org.kodein.di.TypeReference

class BackgroundThreadDispatcherTypeReference : TypeReference<BackgroundThreadDispatcher>()
