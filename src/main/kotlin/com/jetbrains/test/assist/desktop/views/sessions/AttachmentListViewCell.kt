/*
 * Renders each attachment in a list as a 120 by 80 tile. The tile is a preview with an overlay
 * border pane stacked on top of it. The preview is an image for screenshot or screencast files
 * whose preview file exists, and text otherwise. The overlay holds a top bar with the type icon,
 * an Auto tag and a bin button, a center with a spinner or an Open button, and a bottom Excluded
 * bar. Hover and exclusion state, kept in properties created on each update, drive the preview
 * blur, the top bar background and which controls are visible.
 */
package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.test.assist.desktop.viewModels.journaling.FileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreencastFileAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.ScreenshotFileAttachmentViewModel
import java.nio.file.Path
import java.nio.file.Paths
import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.IAttachmentViewModel
import com.jetbrains.test.assist.desktop.viewModels.journaling.NoteAttachmentViewModel
import com.jetbrains.assist.desktop.views.bindAction
import com.jetbrains.assist.desktop.views.showWhile
import com.jetbrains.fx.reactive.transformOptional
import com.jetbrains.fx.styling.styles
import com.jetbrains.reactive.toBooleanJavaFxValue
import com.jetbrains.reactive.toJavaFxProperty
import com.jetbrains.reactive.invert
import java.io.FileInputStream
import javafx.beans.property.SimpleBooleanProperty
import javafx.beans.property.SimpleObjectProperty
import javafx.event.EventHandler
import javafx.geometry.Pos
import javafx.scene.Node
import javafx.scene.control.Label
import javafx.scene.control.ListCell
import javafx.scene.effect.BoxBlur
import javafx.scene.effect.Effect
import javafx.scene.image.Image
import tornadofx.BorderPaneConstraint
import tornadofx.borderpane
import tornadofx.bottom
import tornadofx.button
import tornadofx.c
import tornadofx.center
import tornadofx.imageview
import tornadofx.label
import tornadofx.left
import tornadofx.progressindicator
import tornadofx.right
import tornadofx.stackpane
import tornadofx.toProperty
import tornadofx.top
import tornadofx.asBackground

/**
 * Only screencast and screenshot attachments have a preview image path, which is made absolute; a
 * missing value or any other file type falls back to Paths.get("").
 */
private fun FileAttachmentViewModel<*>.getPreviewImagePath(): Path = when (this) {
    is ScreencastFileAttachmentViewModel -> previewImagePath.value?.toAbsolutePath() ?: Paths.get("")
    is ScreenshotFileAttachmentViewModel -> previewImagePath.value?.toAbsolutePath() ?: Paths.get("")
    else -> Paths.get("")
}

class AttachmentListViewCell : ListCell<IAttachmentViewModel>() {

  /**
   * The whole tile is rebuilt on every call, so the hover and effect properties below belong to
   * this one item and are not shared between reused cells.
   */
  override fun updateItem(item: IAttachmentViewModel?, empty: Boolean) {
    super.updateItem(item, empty)

    // A null item clears the graphic so a reused cell shows nothing; the empty flag is not checked
    // separately.
    if (item == null) {
      graphic = null
      return
    }

    val iconUrl = item.icon.url
    val width = 120.0
    val height = 80.0

    // The hover handlers set a blur or null here, and the preview's effect is bound to it.
    val backgroundEffectProperty = SimpleObjectProperty<Effect>()
    val isMouseOverProperty = SimpleBooleanProperty()
    val isExcludedProperty = item.isExcluded.toJavaFxProperty() as SimpleBooleanProperty
    // This is the inverse of exclusion, used so the Open button appears only for included items.
    val isIncludedProperty = isExcludedProperty.not()

    graphic = stackpane {
      alignment = Pos.CENTER
      maxHeight = height
      prefHeight = height
      prefWidth = width

      styles {
        +"transparent"
      }

      // Builds a wrapping text label the size of the tile. It is created inside the stack pane
      // builder, so it is added to the stack pane beneath the overlay added later.
      val previewLabel: (String) -> Label = { text ->
        label(text) {
          prefHeight = height
          prefWidth = width
          isWrapText = true

          BorderPaneConstraint(this).apply {
            alignment = Pos.CENTER_LEFT
            applyToNode(this@label)
          }

          styles {
            +"p"
            +"border-normal"
          }

          effectProperty().bind(backgroundEffectProperty)
        }
      }

      lateinit var preview: Node

      item.isExcluded.value

      // File attachments show their preview image when the file exists and their name otherwise,
      // notes show their text, and any other type shows its name.
      when (item) {
        is FileAttachmentViewModel<*> -> {
          val file = item.getPreviewImagePath().toFile()
          if (file.exists()) {
            // The Image constructor reads the stream, so use can close the file once the image
            // view is built.
            preview = FileInputStream(file).use { previewInputStream ->
              imageview {
                image = Image(previewInputStream)

                prefHeight = height
                prefWidth = width

                fitWidth = width
                fitHeight = height

                isPreserveRatio = true
                isSmooth = true

                effectProperty().bind(backgroundEffectProperty)
              }


            }
          }
          else {
            preview = previewLabel(item.presentableName)
          }
        }
        is NoteAttachmentViewModel -> {
          preview = previewLabel(item.item.text)
        }
        else -> {
          preview = previewLabel(item.presentableName)
        }
      }

      // This pane is added after the preview, so the stack pane draws it on top, and hover is
      // tracked on this overlay.
      borderpane {
        onMouseEntered = EventHandler {
          isMouseOverProperty.set(true)
          // Hovering blurs the preview with three box-blur passes; leaving the tile clears the
          // effect.
          backgroundEffectProperty.set(BoxBlur().apply { iterations = 3 })
        }

        onMouseExited = EventHandler {
          isMouseOverProperty.set(false)
          backgroundEffectProperty.set(null)
        }

        // isInProgress is read once at build time, so the tan border and the spinner below show
        // the state as of the cell's last update.
        if (item.isInProgress) {
          styles {
            +"border-normal"
            +"tan"
          }
        }
        else {
          styles {
            +"borderless"
            +"transparent"
          }
        }

        top {
          borderpane {
            // The top bar is white while the pointer is over the tile and transparent otherwise.
            backgroundProperty().bind(isMouseOverProperty.transformOptional { isMouseOver ->
              if (isMouseOver) {
                c("white").asBackground()
              }
              else {
                c("transparent").asBackground()
              }
            })

            prefHeight = 26.0

            left {
              imageview(iconUrl) {
                BorderPaneConstraint(this).apply {
                  alignment = Pos.CENTER_LEFT
                  applyToNode(this@imageview)
                }

                fitHeight = 20.0
                fitWidth = 20.0
                this@imageview.isPickOnBounds = true
                this@imageview.isPreserveRatio = true

                prefHeight = 20.0
                prefWidth = 20.0
              }
            }

            center {
              label("Auto") {
                styles {
                  +"p"
                }
                alignment = Pos.CENTER_LEFT

                BorderPaneConstraint(this).apply {
                  alignment = Pos.CENTER_LEFT
                  applyToNode(this@label)
                }

                // toProperty wraps the current value, so the Auto tag shows for auto attachments
                // as of this update.
                showWhile(item.isAuto.toProperty())
              }
            }

            right {
              button {
                imageview {
                  fitHeight = 20.0
                  fitWidth = 20.0
                  this@imageview.isPickOnBounds = true
                  this@imageview.isPreserveRatio = true

                  prefHeight = 20.0
                  prefWidth = 20.0

                  // Shows the bin icon while the item is included and the restore icon once it is
                  // excluded; the button itself appears only while hovering.
                  imageProperty().bind(item.isExcluded.toBooleanJavaFxValue().transformOptional {
                    if (!it) {
                      Image(IconViewModel.Bin.url)
                    }
                    else {
                      Image(IconViewModel.BinRestore.url)
                    }
                  })
                }

                onAction = EventHandler {
                  // Flipping exclusion shows the red Excluded bar, hides the Open button and swaps
                  // the bin icon, all through bindings on the exclusion state.
                  item.isExcluded.invert()
                }

                BorderPaneConstraint(this).apply {
                  alignment = Pos.CENTER_RIGHT
                  applyToNode(this@button)
                }

                styles {
                  +"icon_button"
                }
                showWhile(isMouseOverProperty)

                prefWidth = 23.0
                prefHeight = 23.0
              }
            }
          }
        }

        center {
          // An in-progress attachment shows a spinner in place of the Open button.
          if (item.isInProgress) {
            progressindicator {
              progress = -1.0 // makes it undeterminate'ish
              styles {
                +"lite-padding"
              }

              BorderPaneConstraint(this).apply {
                alignment = Pos.CENTER
                applyToNode(this@progressindicator)
              }
            }
          }
          else {
            button("Open ") {
              styles {
                +"action_button"
                +"green"
              }
              alignment = Pos.CENTER

              BorderPaneConstraint(this).apply {
                alignment = Pos.CENTER
                applyToNode(this@button)
              }

              bindAction(item.openAction)

              // Hovering an included item shows Open; hovering an excluded item does not, because
              // isIncludedProperty is false.
              showWhile(isMouseOverProperty.and(isIncludedProperty))
            }
          }
        }

        bottom {
          borderpane {
            styles {
              +"borderless"
              +"red"
            }

            // This bar is visible exactly while the item is excluded.
            showWhile(isExcludedProperty)

            prefHeight = 26.0

            center {
              label("Excluded") {
                alignment = Pos.CENTER_LEFT

                BorderPaneConstraint(this).apply {
                  alignment = Pos.CENTER_LEFT
                  applyToNode(this@label)
                }

                styles {
                  +"p"
                  +"lite-padding"
                }
              }
            }
          }
        }
      }
    }
  }
}
