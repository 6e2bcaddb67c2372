/*
 * Turns the current tree selection into the view model's selected journal entries, replacing the
 * whole list on each call.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestElementReportViewModel
import javafx.scene.control.TreeItem

class SelectedEntriesUpdater(private val viewModel: SessionReportViewModel) : (List<TreeItem<TestElementReportViewModel>>) -> Unit {
  override fun invoke(items: List<TreeItem<TestElementReportViewModel>>) {
    // The entries of all given items are concatenated in item order, and an empty selection passes
    // an empty list to setAll.
    val entries = items.flatMap { item -> item.value.relatedJournalEntries }
    viewModel.selectedEntries.setAll(entries)
  }
}
