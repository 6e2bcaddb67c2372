package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.DKodeinAware
import org.kodein.di.generic

/**
 * Returns instance of view, which view model has the same type as provided instance.
 *
 * @param TViewModel - type of [arg]
 * @param TView - type of view to create
 * @param arg - instance of viewModel to pass to created view, should have the same type as TViewModel.
 */
inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>> DKodeinAware.viewInstance(
        tag: Any? = null, arg: TViewModel): TView {
    // Reified type tokens keep the full generic type, so each View<X> binding is looked up
    // separately. Kodein throws if no matching factory is bound.
    return dkodein.Factory(generic<TViewModel>(), generic<TView>(), tag).invoke(arg)
}
