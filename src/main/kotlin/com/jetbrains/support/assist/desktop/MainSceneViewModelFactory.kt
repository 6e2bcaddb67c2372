/*
 * Supplies a Kodein binding that builds a MainSceneViewModel for a given Lifetime by resolving
 * eight service dependencies from the container and passing them, lifetime first, to the
 * constructor. Unlike the no-argument factories, this binding receives the Lifetime as an
 * argument, so each call can scope a view model to a lifetime chosen by the caller.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import com.jetbrains.assist.model.persistence.recents.RecentItemsPublicationsService
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.filtering.BundleItemsFilter
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

private object MainSceneViewModelFactory : (BindingKodein<*>, Lifetime) -> MainSceneViewModel {
    /**
     * The lifetime comes from the binding's call site rather than from Kodein, so it is not
     * resolved with the other dependencies.
     */
    override fun invoke(kodein: BindingKodein<*>, lifetime: Lifetime): MainSceneViewModel {
        // The declared type of each local picks the binding that instance() resolves, so changing
        // a type changes which service is injected.
        val primaryFileProvider: PrimaryFileProvider = kodein.instance()
        val recentItemsService: RecentItemsService = kodein.instance()
        val recentItemsPublicationsService: RecentItemsPublicationsService = kodein.instance()
        val sessionReportReader: UnifiedSessionReportReader = kodein.instance()
        val elementIconService: TestElementIconService = kodein.instance()
        val filteringService: BundleItemsFilter = kodein.instance()
        val applicationConfiguration: ApplicationConfiguration = kodein.instance()
        val viewModelNavigationController: ViewModelNavigationController = kodein.instance()
        // Arguments are positional and must follow the constructor's order; recentItemsService and
        // recentItemsPublicationsService have different types and are resolved separately.
        return MainSceneViewModel(
            lifetime,
            primaryFileProvider,
            recentItemsService,
            recentItemsPublicationsService,
            sessionReportReader,
            elementIconService,
            filteringService,
            applicationConfiguration,
            viewModelNavigationController
        )
    }
}
