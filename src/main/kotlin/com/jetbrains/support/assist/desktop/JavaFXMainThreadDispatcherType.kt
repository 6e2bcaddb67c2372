/*
 * Subclasses Kodein's TypeReference to keep the JavaFXMainThreadDispatcher type argument at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.fx.JavaFXMainThreadDispatcher
import org.kodein.di.TypeReference

class JavaFXMainThreadDispatcherType : TypeReference<JavaFXMainThreadDispatcher>()
