/*
 * Shows the outcome of issue creation and uploads the chosen attachments to the new issue. At
 * construction it turns each attachment that is still selected into a row with its name, size and
 * an in-progress flag. It then starts one upload coroutine per row on the main dispatcher. Each
 * upload clears its own flag when it ends, and the upload that finds no flag still set deletes the
 * files. close() clears the navigation history and reopens the session report.
 */
package com.jetbrains.test.assist.desktop.viewModels.youtrack

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.sessionReportViewModel
import com.jetbrains.test.assist.model.journaling.getSourcePath
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.youtrack.client.YouTrackClient
import com.jetbrains.test.youtrack.client.dto.Issue
import java.nio.file.Files
import java.nio.file.Paths
import javafx.beans.property.BooleanProperty
import javafx.beans.property.SimpleBooleanProperty
import javafx.collections.FXCollections
import javafx.collections.ObservableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CreateIssueResultViewModel(
    lifetime: Lifetime,
    configuration: ApplicationConfiguration,
    navigationController: ViewModelNavigationController,
    youTrackClient: YouTrackClient,
    private val report: PersistentSessionReport,
    issue: Issue,
    attachmentsToUpload: List<YouTrackAttachmentModel>
) : ViewModel(lifetime, configuration, navigationController) {

    /**
     * size is already formatted text. isInProgress starts true and is set to false by the upload's
     * finally block, so a view bound to it can tell when that upload has ended.
     */
    data class AttachmentInProgressViewModel(val name: String, val size: String, var isInProgress: BooleanProperty)

    val issueLink = "${youTrackClient.settings.url}/issue/${issue.idReadable}"

    val summary = "${issue.idReadable}: ${issue.summary}"

    val attachmentsInProgress: ObservableList<AttachmentInProgressViewModel>

    init {
        val list: ObservableList<AttachmentInProgressViewModel> = FXCollections.observableArrayList()

        attachmentsToUpload.filter { it.isSelected.value }.forEach { selectedAttachmentToUpload ->

            val file = Paths.get(getSourcePath(selectedAttachmentToUpload.fileEntryData)).toFile()
            val attachmentInProgressViewModel = AttachmentInProgressViewModel(
                selectedAttachmentToUpload.name,
                file.length().toReadableSize(),
                SimpleBooleanProperty(true)
            )
            list.add(attachmentInProgressViewModel)

            // Upload asynchronously; the progress flag is cleared when the upload ends
            GlobalScope.launch(Dispatchers.Main) {
                // launch dispatches the block instead of running it in place. When this
                // constructor runs on the main dispatcher's thread, every row is in the list
                // before any upload ends, so the check below sees all of them.
                try {
                    youTrackClient.attachFile(
                        issue = issue,
                        file = file,
                        name = selectedAttachmentToUpload.name
                    )
                } finally {

                    // This is in finally so a failed upload also clears its flag. Without that,
                    // the cleanup below would never run.
                    attachmentInProgressViewModel.isInProgress.set(false)

                    // The temporary copies made for the upload are deleted only after every upload in
                    // the list has ended, successful or not. The selection is read again here, not
                    // taken from when uploads started.
                    val hasAttachmentsInProgress = list.any { it.isInProgress.value }
                    if (!hasAttachmentsInProgress) {
                        attachmentsToUpload
                            .filter { it.isSelected.value }
                            .forEach {
                                // deleteIfExists returns false rather than failing when the file
                                // is already gone.
                                Files.deleteIfExists(Paths.get(getSourcePath(it.fileEntryData)))
                            }
                    }
                }
            }

        }

        attachmentsInProgress = list

    }

    fun close() {
        // Back to the report as the only screen, so its "Close" leads to the main screen.
        navigationController.navigateTo(clearHistory = true) { viewModelLifetime ->
            sessionReportViewModel(viewModelLifetime, report)
        }
    }
}
