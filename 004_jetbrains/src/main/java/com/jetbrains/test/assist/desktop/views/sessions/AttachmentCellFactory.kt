/*
 * Supplies the cell factory for lists of attachment view models. Each call builds a new
 * AttachmentListViewCell, so no two rows share a cell.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel

import javafx.scene.control.ListCell
import javafx.scene.control.ListView
import javafx.util.Callback

private object AttachmentCellFactory : Callback<ListView<IAttachmentViewModel>, ListCell<IAttachmentViewModel>> {
  override fun call(it: ListView<IAttachmentViewModel>): ListCell<IAttachmentViewModel> {
    return AttachmentListViewCell()
  }
}
