package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.views.View
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference

/*
 * Reified type parameters keep the view model and view types for the factory lookup
 */
internal inline fun <reified TViewModel : ViewModel, reified TView : View<out TViewModel>>
    /**
     * Finds the factory that takes a TViewModel and builds a TView under the given tag, then calls
     * it with arg.
     */
    DKodeinAware.viewInstance(tag: Any? = null, arg: TViewModel) =
        dkodein.Factory(
            TT(object : TypeReference<TViewModel>() {}),
            TT(object : TypeReference<TView>() {}),
            tag
        ).invoke(arg)
