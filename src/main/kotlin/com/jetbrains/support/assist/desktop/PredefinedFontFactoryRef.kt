/*
 * Records PredefinedFontFactory as the type argument of a Kodein TypeReference.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.PredefinedFontFactory

import org.kodein.di.TypeReference

class PredefinedFontFactoryRef: TypeReference<PredefinedFontFactory>()
