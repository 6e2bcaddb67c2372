/*
 * Drives screen navigation. Each view model is built under a lifetime nested in the controller's
 * and wrapped in a history record. The view factory of the record's container turns it into a
 * view, and that container's view switcher shows it. The NavigationHistory taken from the
 * DesktopApplication keeps canNavigateBack current. Failures while building the view model or the
 * view are logged and shown in a blocking alert rather than thrown to the caller.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.factories.ViewFactory
import com.jetbrains.assist.instance
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.reactive.reactive

import org.apache.log4j.Logger

class ViewNavigationController(
    private val lifetime: Lifetime,
    private val container: ApplicationContainer
) : ViewModelNavigationController {
    private val logger = Logger.getLogger(javaClass)

    override val canNavigateBack: IProperty<Boolean> = reactive(false)

    /**
     * Read from this controller's own container, so a controller made through with reads the
     * history of the new container.
     */
    private val history: NavigationHistory = container.instance<DesktopApplication>().navigationHistory

    init {
        // Recomputed on every history change: two records give true, one gives false.
        history.records.flowInto(lifetime, canNavigateBack) { history.size > 1}
        // Records dropped from the history release their view model lifetimes
        history.records.adviseAddRemove(lifetime) { event, _, navigationHistoryRecord ->
            if (event == AddRemove.Remove) {
                navigationHistoryRecord.lifetime.terminate()
            }
        }
    }

    override fun <TViewModel : ViewModel> navigateTo(clearHistory: Boolean, newWindow: Boolean, obtainViewModel: (ApplicationContainer, Lifetime) -> TViewModel): Unit {
        // Each view model gets its own nested lifetime, so it can be terminated without ending the
        // controller.
        val nestedLifetimeDefinition = lifetime.createNested()

        val viewModel: TViewModel = try {
            obtainViewModel(container, nestedLifetimeDefinition.lifetime)
        } catch (error: Throwable) {
            // No record will own this lifetime, so it is ended here.
            nestedLifetimeDefinition.terminate()
            logger.error(error.message, error)
            showAlertSynchronously(error)

            return
        }

        navigateTo(nestedLifetimeDefinition, container, viewModel, clearHistory, newWindow)
    }

    override fun navigateBack() {
        // A single record means there is nothing to go back to. The current record is popped and
        // the previous one is shown again without being re-added. It opens in a new window if the
        // popped record asked for one.
        if (history.size > 1) {
            val current = history.pullLast()
            val previous = history.last

            navigateToView(previous, false, false, current.newWindowRequested)
        }
    }

    private fun <TViewModel : ViewModel> navigateTo(viewModelLifetimeDefinition: LifetimeDefinition, relatedContainer: ApplicationContainer, viewModel: TViewModel, clearHistory: Boolean, newWindow: Boolean) {
        val newNavigationItem = NavigationHistoryRecord(viewModelLifetimeDefinition, relatedContainer, viewModel, newWindow)
        navigateToView(newNavigationItem, true, clearHistory)
    }

    private fun navigateToView(record: NavigationHistoryRecord, appendHistory: Boolean, clearHistory: Boolean, newWindow: Boolean = false) {
        if (clearHistory) {
            // Clearing comes before the add, so the new record ends up as the only one.
            history.clear()
        }

        // The record is added before its view is built and taken out again if building the view
        // fails.
        if (appendHistory) {
            history.add(record)
        }

        val view: View<*>? = try {
            record.relatedContainer.instance<ViewFactory>().getView(record.viewModel)
        } catch (error: Throwable) {
            // Only an appended record is taken back out; on back navigation the previous record
            // stays.
            if (appendHistory) {
                history.pullLast()
            }
            logger.error(error.message, error)
            showAlertSynchronously(error)

            null
        }

        if (view != null) {
            val application: DesktopApplication = record.relatedContainer.instance()
            // A new window is used if either the record or the caller asks for one.
            application.viewSwitcher.switchTo(view, record.newWindowRequested || newWindow)
        }
    }

    override fun with(obtainNewContainer: (ApplicationContainer) -> ApplicationContainer): ViewModelNavigationController {
        val newContainer = obtainNewContainer(container)
        // The same container needs no new controller; a different one gets a controller that
        // shares this lifetime.
        if (newContainer == container) {
            return this
        } else {
            return ViewNavigationController(lifetime, newContainer)
        }
    }
}
