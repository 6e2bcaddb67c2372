/*
 * Type token naming MainThreadDispatcher for a Kodein container lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

class ServicesMainThreadDispatcherReference: TypeReference<MainThreadDispatcher>()
