/*
 * Fixed paint colors for each state a step can show, from light grey to red.
 */
package com.jetbrains.assist.desktop.views.session

import javafx.scene.paint.Color
import tornadofx.c

object StepColors {
    val default: Color = c("#cccccc")
    val skipped: Color = c("#dddddd")
    val completed: Color = c("#57B970")
    val inProgress: Color = c("black")
    val failed: Color = c("red")
}
