package com.jetbrains.test.assist.desktop.views.youtrack

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.element
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel
import com.jetbrains.test.assist.desktop.viewModels.youtrack.CreateIssueResultViewModel.AttachmentInProgressViewModel
import javafx.geometry.Pos
import javafx.scene.control.Button
import javafx.scene.control.Hyperlink
import javafx.scene.control.Label
import javafx.scene.control.ProgressBar
import javafx.scene.layout.HBox
import javafx.scene.layout.Pane
import javafx.scene.layout.VBox
import tornadofx.add
import tornadofx.bind
import tornadofx.onChange

class CreateIssueResultView(viewModel: CreateIssueResultViewModel) : View<CreateIssueResultViewModel>(viewModel, false) {
	override val root: Pane by fxml(hasControllerAttribute = true)

	init {
		element<Button>("close") {
			setOnMouseClicked {
				viewModel.close()
			}
		}

		element<Label>("summary") {
			text = viewModel.summary
		}

		element<Hyperlink>("linkToIssue") {
			text = viewModel.issueLink
			setOnAction {
				hostServices.showDocument(viewModel.issueLink)
			}
		}
		element<VBox>("attachedFiles") {
			// Children mirror the attachments list: one row per attachment, added and removed as
			// the list changes.
			this.children.bind(viewModel.attachmentsInProgress) {
				AttachmentInProgressView(it)
			}
		}
	}

	class AttachmentInProgressView(viewModel: AttachmentInProgressViewModel) : HBox() {
		init {
			alignment = Pos.CENTER_LEFT
			// A new ProgressBar is indeterminate; it fills when isInProgress is already false or
			// later changes to false.
			val indicator = ProgressBar()
			// Fill the bar once the attachment is no longer in progress
			viewModel.isInProgress.onChange {
				if (it == false) indicator.progress = 1.0
			}
			if (viewModel.isInProgress.value == false) indicator.progress = 1.0
			spacing = 2.0
			add(indicator)
			// For name "log.txt" and size 512 this reads "log.txt(512 B)", with no space before "(".
			add(Label("${viewModel.name}(${viewModel.size})"))
		}
	}

}
