/*
 * Extension functions on ApplicationContainer that fetch view models and font factories from its
 * Kodein container, so callers never touch the container directly. Each view-model helper hands
 * its arguments to a Kodein binding, always with the lifetime first, and reads the lazy delegate
 * on return, so the lookup happens inside the call. The font helpers pass a file name to a
 * String-keyed factory binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.BundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.SelectTestPlanViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionPlaylistViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import org.kodein.di.generic.M
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance

/// VIEW MODELS

inline fun <reified TViewModel : ViewModel> ApplicationContainer.viewModel(
    viewModelLifetime: Lifetime
): TViewModel {
    // The reified type lets the lookup target the binding that takes a Lifetime and yields
    // TViewModel. The delegate is lazy, so reading it on the next line triggers the lookup.
    val viewModel by kodein.instance<Lifetime, TViewModel>(arg = viewModelLifetime)
    return viewModel
}

fun ApplicationContainer.bundleExplorerViewModel(
    viewModelLifetime: Lifetime,
    bundleViewModel: BundleViewModel
): BundleExplorerViewModel {
    // M packs the lifetime and bundle into one multi-argument value. Kodein matches it by argument
    // types in order, so swapping them fails to find the binding at runtime.
    val viewModel: BundleExplorerViewModel by kodein.instance(
        arg = M(viewModelLifetime, bundleViewModel)
    )

    return viewModel
}

fun ApplicationContainer.guidedTestsSessionViewModel(
    viewModelLifetime: Lifetime,
    guidedTestsSessionController: GuidedTestsSessionController
): GuidedTestsSessionViewModel {
    // Same two-argument lookup as the bundle explorer, with the session controller as the second
    // argument.
    val viewModel: GuidedTestsSessionViewModel by kodein.instance(
        arg = M(viewModelLifetime, guidedTestsSessionController)
    )

    return viewModel
}

fun ApplicationContainer.guidedTestsSessionPlaylistViewModel(
    viewModelLifetime: Lifetime,
    guidedTestsSessionPlaylist: GuidedTestsSessionPlaylist
): GuidedTestsSessionPlaylistViewModel {
    // The playlist is passed as the second packed argument, after the lifetime.
    val viewModel: GuidedTestsSessionPlaylistViewModel by kodein.instance(
        arg = M(viewModelLifetime, guidedTestsSessionPlaylist)
    )

    return viewModel
}

fun ApplicationContainer.sessionReportViewModel(
    viewModelLifetime: Lifetime,
    report: PersistentSessionReport
): SessionReportViewModel {
    // The persisted report comes second, so its binding is keyed on a Lifetime and a
    // PersistentSessionReport.
    val viewModel: SessionReportViewModel by kodein.instance(
        arg = M(viewModelLifetime, report)
    )

    return viewModel
}

fun ApplicationContainer.selectTestPlanViewModel(
    viewModelLifetime: Lifetime,
    importService: ImportService,
    connectionSettings: ConnectionSettings
): SelectTestPlanViewModel {
    // Three packed arguments must match the binding's argument types in this exact order.
    val viewModel: SelectTestPlanViewModel by kodein.instance(
        arg = M(
            viewModelLifetime,
            importService,
            connectionSettings,
        )
    )

    return viewModel
}

fun ApplicationContainer.importTestPlanViewModel(
    viewModelLifetime: Lifetime,
    importService: ImportService,
    connectionSettings: ConnectionSettings,
    testPlan: TmsTestPlan,
): ImportTestPlanViewModel {
    // Same order as the select-plan lookup, with the chosen test plan appended as a fourth
    // argument.
    val viewModel: ImportTestPlanViewModel by kodein.instance(
        arg = M(
            viewModelLifetime,
            importService,
            connectionSettings,
            testPlan
        )
    )

    return viewModel
}

/// FONTS

fun ApplicationContainer.fontFactory(fontFileName: String): PredefinedFontFactory {
    // Retrieves the factory function itself and then calls it with the name, so the name is only
    // consumed by the binding.
    val factory by kodein.factory<String, PredefinedFontFactory>()
    return factory(fontFileName)
}

/**
 * These three helpers differ only in the fixed file name they pass to fontFactory.
 */
fun ApplicationContainer.awesomeRegularFontFactory(): PredefinedFontFactory {
    return fontFactory("Awesome.v5.Free.Regular.400.otf")
}

fun ApplicationContainer.awesomeSolidFontFactory(): PredefinedFontFactory {
    return fontFactory("Awesome.v5.Free.Solid.900.otf")
}

fun ApplicationContainer.awesomeBrandsFontFactory(): PredefinedFontFactory {
    return fontFactory("Awesome.v5.Brands.Regular.400.otf")
}
