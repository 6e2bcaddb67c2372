package com.jetbrains.test.assist.desktop.viewModels.sessions.guided

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.CompiledBundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.assist.model.persistence.filesystem.AsyncSessionReportWriter
import com.jetbrains.assist.model.persistence.recents.RecentItemsService
import com.jetbrains.test.assist.desktop.guidedTestsSessionViewModel
import com.jetbrains.test.assist.desktop.sessions.guided.steps.processing.BundleAndContainerStepProcessingUnitsFactory
import com.jetbrains.test.assist.desktop.sessions.guided.steps.processing.ContainerStepProcessingUnitsFactory
import com.jetbrains.test.assist.desktop.viewModels.persistance.IdentifiableTestSpecificationElementViewModel
import com.jetbrains.test.assist.model.persistance.session.UnifiedSessionReportReader
import com.jetbrains.test.assist.model.sessions.guided.controllers.AvailableTestExecutionStatusesProvider
import com.jetbrains.test.assist.model.sessions.guided.controllers.parallel.ParallelGuidedTestsSessionController
import com.jetbrains.test.assist.model.sessions.guided.steps.processing.StepProcessingUnitsFactory
import com.jetbrains.tests.specification.TestCase
import com.jetbrains.tests.specification.TestCaseContainer
import com.jetbrains.util.concurrent.BackgroundThreadDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

fun ViewModelNavigationController.startGuidedSession(
  selectedElements: List<IdentifiableTestSpecificationElementViewModel<*>>,
  relatedBundle: Bundle? = null,
  sessionName: String? = relatedBundle?.name,
) {
  with {
    // The session uses the test statuses provided by the related bundle
    if (relatedBundle != null) {
      override {
        // overrides = true lets this binding replace a provider already bound in the parent scope.
        bind<AvailableTestExecutionStatusesProvider>(overrides = true) with singleton { relatedBundle.statusProvider }
      }
    }
  }.navigateTo(false) { lt ->
    val container: TestCaseContainer = object : TestCaseContainer {
      // This getter filters the selection on every access. Elements whose item is not a TestCase
      // are dropped, so the container may hold fewer cases than were selected.
      override val testCases: List<TestCase>
        get() = selectedElements.mapNotNull { it.item as? TestCase }
    }
    // Falls back to a generated name when the name is null or blank, which includes a bundle whose
    // name is blank. With an empty selection this throws, so callers must pass a non-empty list or
    // a non-blank name.
    val name = if (sessionName.isNullOrBlank()) generateDefaultSessionName(selectedElements) else sessionName
    // Only generated bundles carry an IDE connection. Otherwise the controller gets null.
    val settings = (relatedBundle as? GeneratedBundle)?.connection
    val factory: StepProcessingUnitsFactory = if (relatedBundle is CompiledBundle) {
      BundleAndContainerStepProcessingUnitsFactory(relatedBundle, this)
    }
    else {
      ContainerStepProcessingUnitsFactory(this)
    }

    val provider = instance<PersistentFileNameProvider>()
    val reader = instance<UnifiedSessionReportReader>()
    val writer = instance<AsyncSessionReportWriter>()
    val recentItemService: RecentItemsService = instance()
    val dispatcher: MainThreadDispatcher = instance()
    val dispatcher2: MainThreadDispatcher = instance()
    val bgDispatcher: BackgroundThreadDispatcher = instance()

    val guidedTestsSessionController = ParallelGuidedTestsSessionController(
      lifetime = lt,
      container = container,
      testsSessionName = name,
      connectionWithIde = settings,
      threadDispatcher = dispatcher,
      stepProcessingUnitsFactory = factory,
      persistentFileNameProvider = provider,
      sessionReportWriter = writer,
      sessionReportReader = reader,
      recentItemService = recentItemService,
      eventsThreadDispatcher = dispatcher2,
      backgroundDispatcher = bgDispatcher,
    )

    guidedTestsSessionViewModel(
      lt, guidedTestsSessionController
    )
  }
}

fun generateDefaultSessionName(selectedElements: List<IdentifiableTestSpecificationElementViewModel<*>>): String {
  // Counts every selected element, not only test cases. For example, three elements give "Session:
  // 3 tests" even if one of them is a container.
  return when (selectedElements.size) {
    0 -> throw UnsupportedOperationException(
      "Failed to calculate session name with provided list of elements. Provided collection is empty"
    )
    // A single element is named by its item's string form.
    1 -> "Session: ${selectedElements.first().item}"
    else -> "Session: ${selectedElements.size} tests"
  }
}
