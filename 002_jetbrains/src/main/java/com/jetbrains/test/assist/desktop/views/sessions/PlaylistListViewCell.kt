package com.jetbrains.test.assist.desktop.views.sessions

import com.jetbrains.assist.desktop.viewModels.IconViewModel
import com.jetbrains.fx.styling.styles

import javafx.event.EventTarget
import javafx.scene.control.Button

import tornadofx.button
import tornadofx.imageview
import tornadofx.tooltip

fun EventTarget.iconButton(
    icon:        IconViewModel,
    tooltip:     String,
    op: Button.() -> Unit = { }
) =
    button {
        styles { +"icon_button" }
        imageview(icon.url) {
            styles { +"icon_image" }
            // Clicks on transparent pixels of the icon still count as hits.
            isPickOnBounds   = true
            isPreserveRatio  = true
        }
        tooltip(tooltip)
        // Runs last, so the caller's settings override the defaults above.
        op(this)
    }
