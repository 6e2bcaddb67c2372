/*
 * Fixed palette of colors for showing a session step's state.
 */
package com.jetbrains.assist.desktop.views.session

import tornadofx.c

object StepColors {
  val default = c("#cccccc")
  val skipped = c("#dddddd")
  val completed = c("#57B970")
  val inProgress = c("black")
  val failed = c("red")
}
