/*
 * Kodein type token that keeps ApplicationParameters' type available at runtime despite erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import org.kodein.di.TypeReference

internal class ApplicationParametersTypeRef : TypeReference<ApplicationParameters>()
