package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View

import org.kodein.di.DKodeinAware
import org.kodein.di.generic

/**
 * Resolves the Kodein factory bound for this view-model type, view type and tag, then calls it
 * with arg.
 */
inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>> DKodeinAware.viewInstance(
    tag: Any? = null,
    arg: TViewModel
): TView {
    return dkodein.Factory(
        generic<TViewModel>(),
        generic<TView>(),
        tag
    ).invoke(arg)
}
