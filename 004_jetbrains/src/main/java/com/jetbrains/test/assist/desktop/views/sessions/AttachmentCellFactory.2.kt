/*
 * Supplies cells for the attachments list view: each call builds a fresh AttachmentListViewCell,
 * so the one object can serve every list.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.util.Callback

object AttachmentCellFactory : Callback<ListView<IAttachmentViewModel>, ListCell<IAttachmentViewModel>> {
  override fun call(it: ListView<IAttachmentViewModel>) =
      AttachmentListViewCell()
}
