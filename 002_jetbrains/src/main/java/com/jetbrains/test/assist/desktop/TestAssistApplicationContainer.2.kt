/*
 * Resolves a view through the Kodein factory bound for the view-model type, view type and optional
 * tag, then invokes it with the supplied view model.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.DKodeinAware
import org.kodein.di.generic

inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>> DKodeinAware.viewInstance(tag: Any? = null, arg: TViewModel): TView =
    dkodein.Factory<TViewModel, TView>(generic<TViewModel>(), generic<TView>(), tag)(arg)
