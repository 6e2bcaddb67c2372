/*
 * Captures MainThreadDispatcher as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.TypeReference

class ContainerModulesBlock10InstanceType2 : TypeReference<MainThreadDispatcher>()
