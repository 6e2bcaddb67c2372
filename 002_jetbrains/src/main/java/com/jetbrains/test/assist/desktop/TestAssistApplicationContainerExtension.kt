/*
 * Extension functions on ApplicationContainer that fetch view models and font factories from its
 * Kodein container. Each view-model helper passes a Lifetime as the binding argument. When model
 * objects are also needed, it packs them with the Lifetime into an M so the lookup matches a
 * binding that takes several arguments. The font helpers get a String-keyed factory and call it
 * with a file name. Each delegated local val is read in its return statement, so the lookup
 * happens during the call.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.TmsElement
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
import org.kodein.di.generic.instance
import org.kodein.di.generic.factory

/**
 * The reified type lets kodein.instance resolve by TViewModel's actual class. Only the Lifetime is
 * passed, so this fits view models whose binding takes a Lifetime alone; the helpers below cover
 * bindings that need more.
 */
inline fun <reified TViewModel : ViewModel> ApplicationContainer.viewModel(viewModelLifetime: Lifetime): TViewModel {
    // The by-delegate is lazy; reading viewModel on the next line performs the lookup.
    val viewModel: TViewModel by kodein.instance(arg = viewModelLifetime)
    return viewModel
}

fun ApplicationContainer.bundleExplorerViewModel(viewModelLifetime: Lifetime, bundleViewModel: BundleViewModel): BundleExplorerViewModel {
    // The M's value order must match the binding's argument types, here Lifetime then
    // BundleViewModel; a different order or type set matches a different binding or none.
    val viewModel: BundleExplorerViewModel by kodein.instance(arg = M(viewModelLifetime, bundleViewModel))
    return viewModel
}

fun ApplicationContainer.guidedTestsSessionViewModel(viewModelLifetime: Lifetime, guidedTestsSessionController : GuidedTestsSessionController): GuidedTestsSessionViewModel {
    val viewModel: GuidedTestsSessionViewModel by kodein.instance(arg = M(viewModelLifetime, guidedTestsSessionController))
    return viewModel
}

fun ApplicationContainer.guidedTestsSessionPlaylistViewModel(viewModelLifetime: Lifetime, guidedTestsSessionPlaylist : GuidedTestsSessionPlaylist): GuidedTestsSessionPlaylistViewModel {
    val viewModel: GuidedTestsSessionPlaylistViewModel by kodein.instance(arg = M(viewModelLifetime, guidedTestsSessionPlaylist))
    return viewModel
}

fun ApplicationContainer.sessionReportViewModel(viewModelLifetime: Lifetime, report: PersistentSessionReport): SessionReportViewModel {
    val viewModel: SessionReportViewModel by kodein.instance(arg = M(viewModelLifetime, report))
    return viewModel
}

fun ApplicationContainer.selectTestPlanViewModel(viewModelLifetime: Lifetime, importService: ImportService, connectionSettings: ConnectionSettings): SelectTestPlanViewModel {
    // Three values go in one M, so the binding must take exactly Lifetime, ImportService and
    // ConnectionSettings in that order.
    val viewModel: SelectTestPlanViewModel by kodein.instance(arg = M(viewModelLifetime, importService, connectionSettings))
    return viewModel
}

fun ApplicationContainer.importTestPlanViewModel(
    viewModelLifetime: Lifetime,
    importService: ImportService,
    connectionSettings: ConnectionSettings,
    tmsTestPlanDescriptor: TmsElement
): ImportTestPlanViewModel {
    // Same as above with a fourth value, the TmsElement describing the plan.
    val viewModel: ImportTestPlanViewModel by kodein.instance(arg = M(viewModelLifetime, importService, connectionSettings, tmsTestPlanDescriptor))
    return viewModel
}

fun ApplicationContainer.fontFactory(fontFileName: String) : PredefinedFontFactory {
    // This gets the factory function rather than a built instance; calling it with the file name
    // creates the PredefinedFontFactory.
    val factory : (String) -> PredefinedFontFactory by kodein.factory()
    return factory(fontFileName)
}

fun ApplicationContainer.awesomeRegularFontFactory() : PredefinedFontFactory {
    // The three font helpers differ only in the fixed file name they pass to fontFactory.
    return fontFactory("Awesome.v5.Free.Regular.400.otf")
}

fun ApplicationContainer.awesomeSolidFontFactory() : PredefinedFontFactory {
    return fontFactory("Awesome.v5.Free.Solid.900.otf")
}

fun ApplicationContainer.awesomeBrandsFontFactory() : PredefinedFontFactory {
    return fontFactory("Awesome.v5.Brands.Regular.400.otf")
}
