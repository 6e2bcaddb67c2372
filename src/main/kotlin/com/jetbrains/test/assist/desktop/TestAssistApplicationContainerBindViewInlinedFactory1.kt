/*
 * Captures the ViewModel type at runtime as a Kodein type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import org.kodein.di.TypeReference

class TestAssistApplicationContainerBindViewInlinedFactory1 : TypeReference<ViewModel>()
