/*
 * Loads the icons of suites and test cases and caches them by path, failures included, so each
 * path is read at most once. The async variant runs the same cached lookup on the I/O dispatcher.
 */
package com.jetbrains.assist.desktop.model.resourceAccess

import com.jetbrains.tests.specification.icons.IconProvider
import com.jetbrains.util.concurrent.InputOutputDispatcher
import org.apache.log4j.Logger
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/** The icons of suites and test cases. */
interface TestElementIconService {
    fun hasIcon(element: IconProvider): Boolean
    fun getIcon(element: IconProvider): BufferedImage?
    suspend fun getIconAsync(element: IconProvider): BufferedImage?
}

/**
 * Reads the image of [IconProvider.iconPath]: a classpath resource, else a file; each path once.
 * A path with no readable image gives no icon.
 */
class DefaultTestElementIconService(private val ioDispatcher: InputOutputDispatcher = InputOutputDispatcher) : TestElementIconService {
    private val logger = Logger.getLogger(DefaultTestElementIconService::class.java)
    /**
     * Optional because ConcurrentHashMap holds no null values; an empty Optional records a path
     * without an image so it is not read again.
     */
    private val images = ConcurrentHashMap<String, java.util.Optional<BufferedImage>>()

    /**
     * Loads and caches the image just to answer, so later getIcon calls for the same path are
     * cheap.
     */
    override fun hasIcon(element: IconProvider) = getIcon(element) != null

    override fun getIcon(element: IconProvider): BufferedImage? {
        val path = element.iconPath ?: return null
        return images.computeIfAbsent(path) { java.util.Optional.ofNullable(read(it)) }.orElse(null)
    }

    /**
     * The same cached lookup, run on the I/O dispatcher so a first read from disk does not block
     * the caller.
     */
    override suspend fun getIconAsync(element: IconProvider): BufferedImage? = ioDispatcher.execute { getIcon(element) }

    private fun read(path: String): BufferedImage? = try {
        // The classpath is tried first, so when a resource and a file share a path, the resource's
        // image wins.
        val resource = DefaultTestElementIconService::class.java.getResource(path)
        when {
            resource != null -> ImageIO.read(resource)
            File(path).isFile -> ImageIO.read(File(path))
            else -> null
        }
    } catch (e: Exception) {
        logger.warn("Icon $path cannot be read", e)
        null
    }
}
