/*
 * Base view model for test specification elements that carry an id, tags, issues, metadata and an
 * icon. These values, the full-size icon and the hasIcon flag are read once, at construction.
 * Scaled copies of the icon are made on demand and cached by maximum dimension. The async accessor
 * asks the icon service again instead of using the stored icon.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.awt.subsampleIfNecessary
import com.jetbrains.tests.specification.IdProvider
import com.jetbrains.tests.specification.IssueProvider
import com.jetbrains.tests.specification.MetadataProvider
import com.jetbrains.tests.specification.TagProvider
import com.jetbrains.tests.specification.TestSpecificationElement
import com.jetbrains.tests.specification.icons.IconProvider

import java.awt.image.BufferedImage

abstract class IdentifiableTestSpecificationElementViewModel<out T>(
    element: T,
    private val elementIconService: TestElementIconService,
) : TestSpecificationElementViewModel<T>(element)
        where T : TestSpecificationElement, T : IdProvider, T : TagProvider, T : IssueProvider, T : MetadataProvider, T : IconProvider {

    val id = item.id
    val tags = item.tags
    val issues = item.issues
    val metadata = item.metadata
    val hasIcon: Boolean = elementIconService.hasIcon(item)

    /**
     * Keyed by the maxDimension passed to iconResampled.
     */
    private val iconsResampled = mutableMapOf<Int, BufferedImage?>()

    val icon: BufferedImage? = elementIconService.getIcon(item)

    /**
     * On the first request for a size, the copy is made from the stored full icon. A null result
     * is not stored by computeIfAbsent, so an element without an icon is checked again on each
     * call.
     */
    fun iconResampled(maxDimension: Int): BufferedImage? =
        iconsResampled.computeIfAbsent(maxDimension) { icon?.subsampleIfNecessary(it) }

    /**
     * Goes through the service each time, independent of the icon field read at construction.
     */
    suspend fun getIconAsync() = elementIconService.getIconAsync(item)
}
