/*
 * Forwards a menu action straight to the view model's YouTrack export and ignores the event
 * itself.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.sessions.SessionReportViewModel
import javafx.event.ActionEvent
import javafx.event.EventHandler

class YouTrackExportHandler(private val viewModel: SessionReportViewModel) : EventHandler<ActionEvent> {
  override fun handle(it: ActionEvent) = viewModel.exportToYouTrack()
}
