/*
 * Geometry anchored at the origin whose width and height are re-read from AwtUtilities.screenSize
 * on every access.
 */
package com.jetbrains.assist.desktop.model.capturing

import com.jetbrains.awt.AwtUtilities

object FullScreen : Geometry() {
  override val x = 0
  override val y = 0
  override val width: Int
    get() = AwtUtilities.screenSize.width
  override val height: Int
    get() = AwtUtilities.screenSize.height
}
