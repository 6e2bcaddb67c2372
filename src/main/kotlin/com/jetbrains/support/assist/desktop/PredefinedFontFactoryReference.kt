package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.PredefinedFontFactory

import org.kodein.di.TypeReference

/**
 * [PredefinedFontFactory] instance.
 */
class PredefinedFontFactoryReference : TypeReference<PredefinedFontFactory>()
