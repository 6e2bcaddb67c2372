/*
 * Kodein factory binding that assembles a GuidedTestsSessionViewModel from a caller-supplied
 * lifetime and session controller plus ten services resolved from the container: two dispatchers,
 * configuration, navigation, execution statuses, screencast, auto video recording, screenshots,
 * file extraction and step resources. Each service is fetched with instance() on every call, so a
 * missing binding for any one of them makes the whole construction fail.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.capturing.screen.ScreenshotService
import com.jetbrains.assist.desktop.model.capturing.video.AutoVideoRecordingController
import com.jetbrains.assist.desktop.model.capturing.video.ScreenCastService
import com.jetbrains.assist.desktop.model.resourceAccess.FileExtractionService
import com.jetbrains.assist.desktop.model.resourceAccess.TestCaseStepResourceManager
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import org.kodein.di.DKodein
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Factory for [GuidedTestsSessionViewModel].
 */
@Suppress("unused")
internal object GuidedTestsSessionViewModelFactory: (BindingKodein<*>, Lifetime, GuidedTestsSessionController) -> GuidedTestsSessionViewModel {
  override fun invoke(
    bindingKodein: BindingKodein<*>,
    viewModelLifetime: Lifetime,
    guidedTestsSessionController: GuidedTestsSessionController
  ): GuidedTestsSessionViewModel {

    // Resolution goes through the direct container view, so every lookup runs immediately inside
    // invoke rather than lazily.
    val dkodein: DKodein = bindingKodein.dkodein
    // Arguments are positional: the lifetime goes first and the controller second to last, between
    // FileExtractionService and TestCaseStepResourceManager; any change to the constructor's
    // parameter order must be mirrored here.
    return GuidedTestsSessionViewModel(
      viewModelLifetime,
      dkodein.instance<InputOutputDispatcher>(),
      dkodein.instance<MainThreadDispatcher>(),
      dkodein.instance<ApplicationConfiguration>(),
      dkodein.instance<ViewModelNavigationController>(),
      dkodein.instance<AvailableTestExecutionStatusesProvider>(),
      dkodein.instance<ScreenCastService>(),
      dkodein.instance<AutoVideoRecordingController>(),
      dkodein.instance<ScreenshotService>(),
      dkodein.instance<FileExtractionService>(),
      guidedTestsSessionController,
      dkodein.instance<TestCaseStepResourceManager>()
    )
  }

}
