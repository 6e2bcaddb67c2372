/*
 * Handles a menu action by asking the user for a target folder, storing its absolute path on the
 * Allure export view model, and then invoking the export-and-open action. The path is set before
 * the action is invoked.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.invokeIfAvailable
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.export.AllureExportServiceViewModel
import javafx.event.ActionEvent
import javafx.event.EventHandler
import javafx.stage.DirectoryChooser

class AllureExportAndOpenHandler(private val serviceViewModel: AllureExportServiceViewModel,
                                 private val view : SessionReportView)
  : EventHandler<ActionEvent> {
  override fun handle(it: ActionEvent) {
    val chooser = DirectoryChooser()
    chooser.title = "Export test session report to Allure"
    // Closing the dialog without choosing returns null, which ends the handler so neither the path
    // nor the action is touched.
    val selectedDirectory = chooser.showDialog(view.currentWindow) ?: return
    val path = selectedDirectory.toPath().toAbsolutePath()
    serviceViewModel.pathToExport.set(path)
    serviceViewModel.exportAndOpenAction.invokeIfAvailable()
  }
}
