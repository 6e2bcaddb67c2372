package com.jetbrains.awt

import org.junit.jupiter.api.Test
import java.awt.image.BufferedImage
import kotlin.test.assertEquals
import kotlin.test.assertSame

class ImagesTest {
    @Test
    fun `a small image is kept, a large one is scaled down keeping its aspect ratio`() {
        val small = BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB)
        assertSame(small, small.subsampleIfNecessary(20))

        val wide = BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB).subsampleIfNecessary(60)
        assertEquals(60 to 20, wide.width to wide.height)
        val tall = BufferedImage(50, 400, BufferedImage.TYPE_INT_ARGB).subsampleIfNecessary(20)
        assertEquals(3 to 20, tall.width to tall.height)
        val thin = BufferedImage(1000, 1, BufferedImage.TYPE_INT_RGB).subsampleIfNecessary(10)
        assertEquals(10 to 1, thin.width to thin.height)
    }
}
