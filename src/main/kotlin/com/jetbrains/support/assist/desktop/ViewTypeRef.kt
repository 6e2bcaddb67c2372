/*
 * Captures View with an out-projected ViewModel argument, keeping the full generic type,
 * projection included, readable at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

import org.kodein.di.TypeReference

class ViewTypeRef: TypeReference<View<out ViewModel>>()
