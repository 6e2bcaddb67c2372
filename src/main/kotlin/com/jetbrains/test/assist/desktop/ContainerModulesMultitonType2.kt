/*
 * Captures PredefinedFontFactory, which comes from this same package, as a runtime type token.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class ContainerModulesMultitonType2 : TypeReference<PredefinedFontFactory>()
