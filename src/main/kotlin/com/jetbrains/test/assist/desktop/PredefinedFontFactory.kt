/*
 * Loads a font from the /fonts classpath resource and caches one Font per requested size, so each
 * size reads the file only once.
 */
package com.jetbrains.test.assist.desktop

import javafx.scene.text.Font

class PredefinedFontFactory(private val fontFileName: String) {

    private val fontsMap: MutableMap<Double, Font> = mutableMapOf()

    fun get(size: Double): Font {
        return fontsMap[size] ?: loadFont(size).also { fontsMap[size] = it }
    }

    private fun loadFont(size: Double): Font {
        val fontFileStream = javaClass.getResourceAsStream("/fonts/$fontFileName")
        // The stream is closed after loading, and a null Font result throws.
        return fontFileStream.use { Font.loadFont(it, size)!! }
    }


}
