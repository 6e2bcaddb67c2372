/*
 * Subclasses Kodein's TypeReference to keep the JavaFxApplicationParameters type argument at
 * runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.JavaFxApplicationParameters
import org.kodein.di.TypeReference

class JavaFxApplicationParametersType : TypeReference<JavaFxApplicationParameters>()
