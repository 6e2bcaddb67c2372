/*
 * Builds a guided test session view model by combining two values supplied at call time with
 * services looked up from a Kodein container. The caller passes the binding context, the lifetime
 * the view model should live for and the session controller. Every other constructor argument is
 * resolved by type from that context, so the view model never reaches into the container itself.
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
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import com.jetbrains.tests.specification.dynamic.AvailableTestExecutionStatusesProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.generic.instance

/**
 * Implementing the three-argument function type lets this object be passed wherever such a factory
 * function is expected. Because it is private, only code in this file can refer to it by name.
 */
private object GuidedTestsSessionViewModelFactory : (BindingKodein<*>, Lifetime, GuidedTestsSessionController) -> GuidedTestsSessionViewModel {
  /**
   * The lifetime and the controller come from the caller, so each invocation can produce a view
   * model tied to a different session and scope.
   */
  override fun invoke(
    factory: BindingKodein<*>,
    viewModelLifetime: Lifetime,
    guidedTestsSessionController: GuidedTestsSessionController
  ): GuidedTestsSessionViewModel = with(factory) {
    // Each instance call is resolved from the receiver set by with(factory). A type with no
    // binding in that container raises a Kodein error only when invoke runs, not when the object
    // is declared.
    GuidedTestsSessionViewModel(
      viewModelLifetime = viewModelLifetime,
      ioDispatcher = instance<InputOutputDispatcher>(),
      mainThreadDispatcher = instance<MainThreadDispatcher>(),
      applicationConfiguration = instance<ApplicationConfiguration>(),
      viewModelNavigationController = instance<ViewModelNavigationController>(),
      availableTestExecutionStatusesProvider = instance<AvailableTestExecutionStatusesProvider>(),
      screenCastService = instance<ScreenCastService>(),
      autoVideoRecordingController = instance<AutoVideoRecordingController>(),
      screenshotService = instance<ScreenshotService>(),
      fileExtractionService = instance<FileExtractionService>(),
      guidedTestsSessionController = guidedTestsSessionController,
      guidedTestsResourceManager = instance<TestCaseStepResourceManager>()
    )
  }
}
