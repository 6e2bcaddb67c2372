/*
 * Captures JavaFxApplicationParameters as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.JavaFxApplicationParameters

import org.kodein.di.TypeReference

internal class JavaFxApplicationParametersType : TypeReference<JavaFxApplicationParameters>()
