/*
 * Runs one import of a test plan from a connected test management service and shows its progress
 * in a JavaFX view. When the view model becomes ready, it queues work on the main thread that
 * clears the progress, log line and result. It then waits for the import to run on the IO
 * dispatcher, while progress callbacks update the bound properties on the UI thread. The finished
 * bundle is stored in importedBundle, which enables the explore action; cancel navigates back to
 * the main scene.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.instance
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.TmsTestPlanDescriptor
import com.jetbrains.integrations.core.imports.`import`
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.bundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModel
import com.jetbrains.test.assist.desktop.viewModels.MainSceneViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher
import javafx.application.Platform
import javafx.beans.property.ObjectProperty
import javafx.beans.property.Property
import javafx.beans.property.SimpleObjectProperty
import kotlinx.coroutines.Dispatchers
import org.apache.log4j.Logger

class ImportTestPlanViewModel(
        lifetime: Lifetime,
        configuration: ApplicationConfiguration,
        navigationController: ViewModelNavigationController,
        private val importService: ImportService,
        private val connectionSettings: ConnectionSettings,
        private val testPlanDescriptor: TmsTestPlanDescriptor,
        private val elementIconService: TestElementIconService,
        private val mainThreadDispatcher: MainThreadDispatcher,
        private val ioDispatcher: InputOutputDispatcher
) : ViewModel(lifetime, configuration, navigationController) {
    private companion object {
        private val LOGGER: Logger = Logger.getLogger(ImportTestPlanViewModel::class.java)
    }

    val serviceHostname: Property<String> = SimpleObjectProperty(connectionSettings.toString())
    val currentProgressLogLine: Property<String> = SimpleObjectProperty()
    val progress: Property<Number> = SimpleObjectProperty()

    /**
     * Stays null until an import returns, so its non-null binding controls whether the explore
     * action is enabled.
     */
    private val importedBundle: ObjectProperty<Bundle> = SimpleObjectProperty()
    /**
     * The handler reads the bundle when it is clicked and opens an explorer under the fresh
     * lifetime that navigation supplies.
     */
    val exploreBundleAction: ActionViewModel = Actions.named(
        "Explore Bundle",
        enabledProperty = importedBundle.isNotNull(),
        handler = {
            val bundle = importedBundle.value
            navigationController.navigateTo { viewModelLifetime ->
                bundleExplorerViewModel(
                    viewModelLifetime, BundleViewModel(
                        bundle,
                        instance(),
                        elementIconService
                    )
                )
            }
        }
    )
    val cancelAction: ActionViewModel = Actions.named(
        "Cancel",
        handler = {
            navigationController.navigateTo { viewModelLifetime ->
                viewModel<MainSceneViewModel>(viewModelLifetime)
            }
        }
    )

    override fun readyToGo() {
        super.readyToGo()
        // readyToGoAsync suspends and writes UI-bound properties, so it runs through the
        // main-thread dispatcher and not directly in readyToGo.
        mainThreadDispatcher.queue {
            readyToGoAsync()
        }
    }

    private suspend fun readyToGoAsync() {
        // Reset before each run so an earlier run's log line, progress or bundle is not shown;
        // clearing the bundle also disables the explore action again.
        with(currentProgressLogLine) { value = null }
        with(progress) { value = 0.0 }
        with(importedBundle) { value = null }

        // Assigned on the main thread once the IO work finishes, which is what enables the explore
        // action.
        with(importedBundle) { value = importBundle() }
    }

    /**
     * The settings lookup, the import and the building of the bundle all run on the IO dispatcher;
     * the caller resumes with the built bundle.
     */
    private suspend fun importBundle(): Bundle = ioDispatcher.execute {
        val importSettings = importService.settingsFactory.getImportSettings(connectionSettings)
        // Progress updates are delivered on the UI thread
        val importResult = importService.`import`(importSettings, testPlanDescriptor, lifetime.createNested(), Dispatchers.Main) { p, s ->
            require(Platform.isFxApplicationThread()) { "Not a UI thread: ${Thread.currentThread().name}" }
            // The callback's second argument is shown as text, and the first goes to progress
            // unchanged.
            currentProgressLogLine.value = s.toString()
            progress.value = p
        }
        // Errors do not stop the import: they are logged and a bundle is still built from what was
        // imported.
        if (importResult.errors.isNotEmpty()) {
            LOGGER.error("The import process completed with ${importResult.errors.size} error(s):")
            importResult.errors.forEach {
                LOGGER.error(it.message, it)
            }
        }

        // The stored connection settings copy only the service id and URL from the settings used
        // for the import.
        GeneratedBundle(
                importResult.name,
                importResult.suites,
                availableStatuses = importResult.availableStatuses,
                settings = ConnectionSettings.ConnectionSettings(connectionSettings.serviceId, connectionSettings.url)
        )
    }
}
