/*
 * Gives the attachment ListView its cells: every call returns a new AttachmentListViewCell, so
 * each row gets its own cell and none are shared.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.util.Callback

internal object AttachmentCellFactory : Callback<ListView<IAttachmentViewModel>, ListCell<IAttachmentViewModel>> {
    override fun call(param: ListView<IAttachmentViewModel>): AttachmentListViewCell {
        return AttachmentListViewCell()
    }
}
