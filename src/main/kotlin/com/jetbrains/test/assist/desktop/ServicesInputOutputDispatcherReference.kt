/*
 * Type token naming InputOutputDispatcher for a Kodein container lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.kodein.di.TypeReference

class ServicesInputOutputDispatcherReference: TypeReference<InputOutputDispatcher>()
