package com.jetbrains.awt

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The image itself when neither side is longer than [maxDimension]; otherwise a smoothly scaled
 * copy whose longer side is [maxDimension] and whose aspect ratio is kept (each side at least 1 px).
 */
fun BufferedImage.subsampleIfNecessary(maxDimension: Int): BufferedImage {
    require(maxDimension > 0) { "maxDimension must be positive: $maxDimension" }
    val longerSide = max(width, height)
    if (longerSide <= maxDimension) return this

    val scale = maxDimension.toDouble() / longerSide
    val targetWidth = (width * scale).roundToInt().coerceIn(1, maxDimension)
    val targetHeight = (height * scale).roundToInt().coerceIn(1, maxDimension)
    val type = if (colorModel.hasAlpha()) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB
    return BufferedImage(targetWidth, targetHeight, type).also { target ->
        val graphics = target.createGraphics()
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
            graphics.drawImage(this, 0, 0, targetWidth, targetHeight, null)
        } finally {
            graphics.dispose()
        }
    }
}
