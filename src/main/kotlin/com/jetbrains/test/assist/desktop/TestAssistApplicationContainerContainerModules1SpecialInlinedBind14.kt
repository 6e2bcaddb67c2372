/*
 * Runtime Kodein type token for the PredefinedFontFactory binding.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind14 : TypeReference<PredefinedFontFactory>()
