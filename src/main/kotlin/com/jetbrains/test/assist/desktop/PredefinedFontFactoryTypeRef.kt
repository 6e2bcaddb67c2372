/*
 * Kodein type token capturing PredefinedFontFactory, a type from this same package.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

internal class PredefinedFontFactoryTypeRef : TypeReference<PredefinedFontFactory>()
