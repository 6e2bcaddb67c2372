/*
 * Handles a menu action by asking for a target folder, storing its absolute path on the Allure
 * export view model, then invoking the primary export action if it is available.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.AllureExportServiceViewModel
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.stage.DirectoryChooser

class AllureExportHandler(private val serviceViewModel: AllureExportServiceViewModel,
                          private val view : SessionReportView)
  : EventHandler<ActionEvent> {
  override fun handle(it: ActionEvent) {
    val chooser = DirectoryChooser()
    chooser.title = "Export test session report to Allure"
    val selectedDirectory = chooser.showDialog(view.currentWindow) ?: return
    val path = selectedDirectory.toPath().toAbsolutePath()
    serviceViewModel.pathToExport.set(path)
    // This differs from the export-and-open handler only in invoking primaryAction rather than
    // exportAndOpenAction.
    serviceViewModel.primaryAction.invokeIfAvailable()
  }
}
