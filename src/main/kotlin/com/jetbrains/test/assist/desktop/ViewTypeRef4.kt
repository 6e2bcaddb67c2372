/*
 * Kodein type token for View over any ViewModel subtype, through the out projection.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

class ViewTypeRef4 : org.kodein.di.TypeReference<View<out ViewModel>>()
