/*
 * Kodein factory binding that builds a MainSceneViewModel from a Lifetime supplied by the caller
 * plus eight dependencies resolved from the container.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

/**
 * The lifetime is the factory argument, so the view model is tied to whatever scope requests it,
 * while every other argument comes from dkodein.
 */
internal val MainSceneViewModelFactory:BindingKodein<*>.(viewModelLifetime: Lifetime) -> MainSceneViewModel =
    { viewModelLifetime ->
        MainSceneViewModel(viewModelLifetime,
            dkodein.Instance(TT(MainSceneViewModelPrimaryFileProviderReference())),
            dkodein.Instance(TT(MainSceneViewModelRecentItemsServiceReference())),
            dkodein.Instance(TT(MainSceneViewModelRecentItemsPublicationsServiceReference())),
            dkodein.Instance(TT(MainSceneViewModelUnifiedSessionReportReaderReference())),
            dkodein.Instance(TT(MainSceneViewModelTestElementIconServiceReference())),
            dkodein.Instance(TT(MainSceneViewModelBundleItemsFilterReference())),
            dkodein.Instance(TT(MainSceneViewModelApplicationConfigurationReference())),
            dkodein.Instance(TT(MainSceneViewModelViewModelNavigationControllerReference())))
    }
