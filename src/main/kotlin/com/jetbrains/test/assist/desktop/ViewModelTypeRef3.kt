/*
 * Kodein type token for the base ViewModel type, preserved at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel

class ViewModelTypeRef3 : org.kodein.di.TypeReference<ViewModel>()
