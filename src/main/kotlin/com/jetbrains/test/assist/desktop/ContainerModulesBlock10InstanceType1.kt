/*
 * Captures InputOutputDispatcher as a runtime type token by subclassing Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class ContainerModulesBlock10InstanceType1 : TypeReference<InputOutputDispatcher>()
