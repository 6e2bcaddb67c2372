/*
 * Kodein TypeReference subclass capturing BackgroundThreadDispatcher as the type to resolve.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import org.kodein.di.TypeReference

class ServicesBackgroundThreadDispatcherReference: TypeReference<BackgroundThreadDispatcher>()
