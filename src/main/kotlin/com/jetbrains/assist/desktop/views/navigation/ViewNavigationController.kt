/*
 * Moves the desktop UI between view models while keeping a navigation history in which each record
 * owns a nested lifetime. navigateTo builds a view model under a fresh nested lifetime and wraps
 * it in a record. It then adds the record to the history and gets a view from the container's view
 * factory, which the desktop view switcher shows. navigateBack drops the newest record and shows
 * the one before it again. Removing a record ends its lifetime, and canNavigateBack follows
 * whether more than one record remains.
 */
package com.jetbrains.assist.desktop.views.navigation

import com.jetbrains.assist.ApplicationContainer
import com.jetbrains.assist.desktop.DesktopApplication
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.assist.desktop.views.factories.ViewFactory
import com.jetbrains.assist.instance
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.reactive.reactive
import org.apache.log4j.Logger

class ViewNavigationController(private val lifetime: Lifetime, private val container: ApplicationContainer) : ViewModelNavigationController {

    private val logger = Logger.getLogger(javaClass)
    private val history: NavigationHistory = container.instance<DesktopApplication>().navigationHistory

    override val canNavigateBack: IProperty<Boolean> = reactive(false)

    override fun <TViewModel : ViewModel> navigateTo(
        clearHistory: Boolean,
        newWindow: Boolean,
        obtainViewModel: ApplicationContainer.(lifetime: Lifetime) -> TViewModel
    ) {
        // Ends when the controller's lifetime ends, or when the record holding it leaves the
        // history.
        val nestedLifetimeDefinition = lifetime.createNested()
        val viewModel = try {
            obtainViewModel(container, nestedLifetimeDefinition.lifetime)
        } catch (error: Throwable) {
            // Terminated here because no record owns it yet, so the history's remove handler would
            // never end it.
            nestedLifetimeDefinition.terminate()
            logger.error(error.message, error)
            showAlertSynchronously(error)
            return
        }
        navigateTo(nestedLifetimeDefinition, container, viewModel, clearHistory, newWindow)
    }

    override fun navigateBack() {
        // With zero or one record this does nothing, since there is nothing beneath the current
        // view to return to.
        if (history.size > 1) {
            // Pulling the current record out of the history ends its view model's lifetime through
            // the remove handler in init.
            val current = history.pullLast()
            val previous = history.last
            // The previous record is already in the history, so nothing is appended. The removed
            // record's new-window flag is passed on, so leaving a view that had its own window
            // again asks for a new window.
            navigateToView(previous, false, false, current.newWindowRequested)
        }
    }

    private fun <TViewModel : ViewModel> navigateTo(viewModelLifetimeDefinition: LifetimeDefinition, relatedContainer: ApplicationContainer, viewModel: TViewModel, clearHistory: Boolean, newWindow: Boolean) {
        val newNavigationItem =
            NavigationHistoryRecord(viewModelLifetimeDefinition, relatedContainer, viewModel, newWindow)
        navigateToView(newNavigationItem, true, clearHistory)
    }

    private fun navigateToView(
        record: NavigationHistoryRecord,
        appendHistory: Boolean,
        clearHistory: Boolean,
        forceNewWindow: Boolean = false
    ) {

        if (clearHistory) {
            // Clearing removes every record, which ends the lifetime of each older view model.
            history.clear()
        }

        if (appendHistory) {
            history.add(record)
        }

        // The record is taken out of the history again if creating the view fails.
        val view = try {
            val viewFactory: ViewFactory = record.relatedContainer.instance()
            viewFactory.getView(record.viewModel)
        } catch (error: Throwable) {
            if (appendHistory) {
                // Only the record added by this call is removed. On back navigation nothing is
                // removed, so the previous record stays last even though no view is shown.
                history.pullLast()
            }
            logger.error(error.message, error)
            showAlertSynchronously(error)
            null
        }

        if (view != null) {
            val desktop: DesktopApplication = record.relatedContainer.instance()
            desktop.viewSwitcher.switchTo(view, record.newWindowRequested || forceNewWindow)
        }
    }

    override fun with(obtainNewContainer: (current: ApplicationContainer) -> ApplicationContainer) : ViewModelNavigationController {
        val newContainer = obtainNewContainer(container)
        // When the container is unchanged, the same controller is returned instead of a copy.
        if (newContainer == container) {
            return this
        }
        // The new controller gets its history from the new container but shares this controller's
        // lifetime.
        return ViewNavigationController(lifetime, newContainer)
    }

    init {
        history.records.flowInto(lifetime, canNavigateBack) {
            // Recomputed on every history change: two records give true, one gives false.
            history.size > 1
        }

        // A record leaving the history ends the lifetime of its view model
        history.records.adviseAddRemove(lifetime) { addRemove, _, navigationHistoryRecord ->
            when (addRemove) {
                AddRemove.Remove -> navigationHistoryRecord.lifetime.terminate()
                else -> {}
            }
        }
    }
}
