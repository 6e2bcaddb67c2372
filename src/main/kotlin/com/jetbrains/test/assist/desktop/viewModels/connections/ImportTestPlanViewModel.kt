/*
 * Runs the import of one test plan from a test management service and shows its progress. When the
 * screen becomes ready, the main-thread dispatcher resets the progress and bundle properties, then
 * the import runs on the IO dispatcher. Progress messages and fractions come back on the JavaFX
 * thread and are written into the bound properties. The finished bundle is stored in a property;
 * while it is non-null, the explore action is enabled and opens a bundle explorer for it, and
 * cancel navigates back.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.assist.desktop.viewModels.ActionViewModel
import com.jetbrains.assist.desktop.viewModels.Actions
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.model.persistence.bundles.Bundle
import com.jetbrains.assist.model.persistence.bundles.GeneratedBundle
import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.`import`
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.bundleExplorerViewModel
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel
import com.jetbrains.test.filtering.BundleItemsFilter
import com.jetbrains.util.concurrent.InputOutputDispatcher
import com.jetbrains.util.concurrent.MainThreadDispatcher

import javafx.application.Platform
import javafx.beans.property.ObjectProperty
import javafx.beans.property.Property
import javafx.beans.property.SimpleObjectProperty

import kotlinx.coroutines.Dispatchers

import org.apache.log4j.Logger
import org.kodein.di.generic.instance

class ImportTestPlanViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    private val importService: ImportService,
    private val connectionSettings: ConnectionSettings,
    private val testPlan: TmsTestPlan,
    private val elementIconService: TestElementIconService,
    private val mainThreadDispatcher: MainThreadDispatcher,
    private val ioDispatcher: InputOutputDispatcher
) : ViewModel(lifetime, configuration, navigationController) {
    private companion object {
        private val LOGGER = Logger.getLogger(ImportTestPlanViewModel::class.java)
    }

    /**
     * Set once at construction from the settings' string form; it is not updated afterwards.
     */
    val serviceHostname: Property<String> = SimpleObjectProperty(connectionSettings.toString())

    val currentProgressLogLine: Property<String> = SimpleObjectProperty()

    val progress: Property<Number> = SimpleObjectProperty()

    private val importedBundle: ObjectProperty<Bundle?> = SimpleObjectProperty()

    /**
     * The action is enabled only while a bundle is present, and the early return also covers the
     * case where the bundle is cleared again before the action runs.
     */
    val exploreBundleAction: ActionViewModel = Actions.named("Explore Bundle", importedBundle.isNotNull) {
        val bundle = importedBundle.value ?: return@named
        // The filter is resolved from kodein inside the navigation lambda, so it is looked up each
        // time the explorer is opened, and the explorer is bound to the lifetime the controller
        // supplies.
        navigationController.navigateTo { viewModelLifetime ->
            val bundleItemsFilter: BundleItemsFilter by kodein.instance()
            bundleExplorerViewModel(
                viewModelLifetime,
                BundleViewModel(
                    bundle,
                    bundleItemsFilter,
                    elementIconService
                )
            )
        }
    }

    val cancelAction: ActionViewModel =
        Actions.named("Cancel") { navigationController.navigateBack() }

    override fun readyToGo() {
        super.readyToGo()
        // The work is queued rather than run inline because readyToGoAsync suspends and must start
        // on the main-thread dispatcher.
        mainThreadDispatcher.queue {
            readyToGoAsync()
        }
    }

    private suspend fun readyToGoAsync() {
        currentProgressLogLine.value = null
        progress.value = 0.0
        // The bundle is cleared before a repeated import, so the explore action is disabled until
        // the new result arrives instead of still pointing at the previous bundle.
        importedBundle.value = null
        importedBundle.value = importBundle()
    }

    private suspend fun importBundle(): Bundle {
        // The value of the block's last expression, the GeneratedBundle, is what execute returns
        // here.
        return ioDispatcher.execute {
            // The nested lifetime ties the import to this view model's lifetime.
            val integrationSettings = importService.settingsFactory.getIntegrationSettings(connectionSettings)
            // Progress updates are delivered on the UI dispatcher
            val importResult = importService.`import`(
                integrationSettings,
                testPlan,
                lifetime.createNested(),
                Dispatchers.Main
            ) { currentProgress: Double, message: CharSequence ->
                if (!Platform.isFxApplicationThread()) {
                    // The callback writes JavaFX properties, so a call from any other thread is
                    // rejected rather than applied.
                    throw IllegalArgumentException("Not a UI thread: ${Thread.currentThread().name}")
                }
                currentProgressLogLine.value = message.toString()
                progress.value = currentProgress
            }
            // Errors do not abort the import; with two errors, the header line reads "completed
            // with 2 error(s):", then each error is logged, and a bundle is still built from the
            // result.
            if (importResult.errors.isNotEmpty()) {
                LOGGER.error("The import process completed with ${importResult.errors.size} error(s):")
                importResult.errors.forEach { error ->
                    LOGGER.error(error.message, error)
                }
            }
            // The bundle's connection settings are rebuilt from only the service id and URL.
            GeneratedBundle(
                name = importResult.name,
                tests = importResult.suites,
                statuses = importResult.availableStatuses,
                connectionSettings = ConnectionSettings.ConnectionSettings(
                    connectionSettings.serviceId,
                    connectionSettings.url
                )
            )
        }
    }
}
