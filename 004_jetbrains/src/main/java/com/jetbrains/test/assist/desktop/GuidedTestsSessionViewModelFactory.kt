/*
 * Assembles a guided tests session view model from the caller's lifetime and session controller,
 * plus ten services that Kodein resolves. These are the two dispatchers, configuration,
 * navigation, execution statuses, screen cast, auto video recording, screenshots, file extraction
 * and step resources.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController

import org.kodein.di.TT
import org.kodein.di.bindings.BindingKodein

internal object GuidedTestsSessionViewModelFactory : (BindingKodein<Any>, Lifetime, GuidedTestsSessionController) -> GuidedTestsSessionViewModel {
    override fun invoke(factory: BindingKodein<Any>, viewModelLifetime: Lifetime, guidedTestsSessionController: GuidedTestsSessionController): GuidedTestsSessionViewModel {
        // Each Instance call goes through the direct container and resolves immediately, so every
        // one of these bindings must exist before this factory runs. The controller is the
        // eleventh argument, between file extraction and the step resource manager, to match its
        // constructor position.
        return GuidedTestsSessionViewModel(
            viewModelLifetime,
            factory.dkodein.Instance(TT(InputOutputDispatcherTypeRef())),
            factory.dkodein.Instance(TT(MainThreadDispatcherTypeRef())),
            factory.dkodein.Instance(TT(ApplicationConfigurationTypeRef())),
            factory.dkodein.Instance(TT(ViewModelNavigationControllerTypeRef())),
            factory.dkodein.Instance(TT(AvailableTestExecutionStatusesProviderTypeRef())),
            factory.dkodein.Instance(TT(ScreenCastServiceTypeRef())),
            factory.dkodein.Instance(TT(AutoVideoRecordingControllerTypeRef())),
            factory.dkodein.Instance(TT(ScreenshotServiceTypeRef())),
            factory.dkodein.Instance(TT(FileExtractionServiceTypeRef())),
            guidedTestsSessionController,
            factory.dkodein.Instance(TT(TestCaseStepResourceManagerTypeRef()))
        )
    }
}
