/*
 * Builds the dialog for adding a connection, with a service picker on top, a settings form in the
 * middle and create and cancel buttons below. Picking a service writes it to
 * viewModel.selectedService, and the init block watches that property and rebuilds formPane from
 * the service's connectionSettingsFields. Each generated control is bound both ways to its
 * descriptor's value, so edits reach the view model directly. Kotlin runs the formPane and root
 * initializers before init, so selectFirst sets selectedService before the form subscription
 * exists.
 */
package com.jetbrains.test.assist.desktop.views.connection

import com.jetbrains.assist.desktop.views.View
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.fx.styling.styles
import com.jetbrains.reactive.toJavaFxList
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.settings.model.FieldDescriptorType
import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel
import com.jetbrains.test.assist.desktop.viewModels.connections.ImportServiceViewModel
import javafx.beans.binding.Bindings
import javafx.beans.property.SimpleObjectProperty
import javafx.scene.Parent
import javafx.scene.control.SpinnerValueFactory
import javafx.scene.control.Tooltip
import javafx.scene.layout.Pane
import javafx.scene.layout.Priority
import tornadofx.*

class CreateConnectionView(
	viewModel: CreateConnectionViewModel
) : View<CreateConnectionViewModel>(viewModel) {
	val formPane: Pane = pane()

	override val root: Parent = borderpane {
		// The window takes the root's preferred size (View.onBeforeShow).
		setPrefSize(520.0, 340.0)
		top {
			form {
				fieldset {
					field("Service: ") {
						combobox<ImportServiceViewModel> {
							itemsProperty().bind(viewModel.allAvailableServices.toJavaFxList().toProperty())
							selectionModel.selectedItemProperty().onChange {
								// A null selection, such as when the list empties, is not
								// forwarded, so selectedService keeps the last chosen service.
								if (it != null) {
									viewModel.selectedService.set(it)
								}
							}
							selectionModel.selectFirst()
						}
					}
				}
			}
		}
		center {
			addChildIfPossible(formPane)
		}


		bottom {
			toolbar {
				styles {
					+"basic-padding"
					+"color_zone_functional"
				}

				pane {
					styles {
						+"spacer"
					}
					// take all the space in the toolbar
					hboxConstraints {
						// Growing this empty pane pushes both buttons to the right edge.
						hGrow = Priority.ALWAYS
					}
				}

				button {
					// Enter fires this button, and the cancel button below answers Escape.
					isDefaultButton = true
					styles {
						+"action_button"
						+"green"
					}
					bindAction(viewModel.createConnectionAction)
				}

				button {
					isCancelButton = true
					styles {
						+"action_button"
						+"blue"
					}
					bindAction(viewModel.cancelAction)
				}
			}
		}
	}

	init {
		viewModel.selectedService.view(Lifetime.eternal) { _, importService ->
			formPane.clear()

			formPane.form {
				// groupBy keeps groups in order of first appearance, so each group becomes one
				// fieldset in that order.
				importService.connectionSettingsFields.groupBy { it.group }.forEach { (fieldDescriptorGroup, fieldDescriptors) ->
					fieldset(text = fieldDescriptorGroup) {
						fieldDescriptors.forEach { fieldDescriptor ->
							val title = fieldDescriptor.title.let {
								// For example, "port" becomes "Port:" and "Host:" stays as it is.
								if (it.endsWith(':')) it else "$it:"
							}.capitalize()

							// A "field" is an item in the "fieldset" (form)
							field(title) {
								when (fieldDescriptor.valueType) {
									FieldDescriptorType.String -> {
										if (fieldDescriptor.isMasked) {
											passwordfield {
												fieldDescriptor.description?.let {
													promptText = it
													tooltip = Tooltip(it)
												}
												// The value must hold a SimpleObjectProperty of
												// String, because the cast checks only the outer
												// class.
												textProperty().bindBidirectional(fieldDescriptor.value as SimpleObjectProperty<String>)
											}
										} else {
											textfield {
												fieldDescriptor.description?.let {
													promptText = it
													tooltip = Tooltip(it)
												}
												textProperty().bindBidirectional(fieldDescriptor.value as SimpleObjectProperty<String>)
											}
										}
									}

									FieldDescriptorType.Boolean -> {
										checkbox {
											fieldDescriptor.description?.let {
												tooltip = Tooltip(it)
											}
											selectedProperty().bindBidirectional(fieldDescriptor.value as SimpleObjectProperty<Boolean>)
										}
									}

									FieldDescriptorType.Integer -> {
										// Because the spinner is not editable, its value changes
										// only through the arrows, over the whole Int range.
										spinner<Int>(editable = false) {
											valueFactory = SpinnerValueFactory.IntegerSpinnerValueFactory(Int.MIN_VALUE, Int.MAX_VALUE)
											fieldDescriptor.description?.let {
												tooltip = Tooltip(it)
											}

											valueFactory.valueProperty().bindBidirectional(fieldDescriptor.value as SimpleObjectProperty<Int>)
										}
									}

									// no need to provide a control
									else -> {

									}
								}

							}
						}
					}
				}
			}
		}
	}

	override fun onBeforeShow() {
		super.onBeforeShow()

		titleProperty.bind(Bindings.createStringBinding({
			"Add New Connection"
		}))

		// Before the view has a stage, currentStage is null and the stage title is left unbound.
		currentStage?.titleProperty()?.bind(titleProperty)
	}
}
