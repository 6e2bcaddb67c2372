/*
 * Base view model for specification elements that carry an id, tags, issues, metadata and an icon.
 * Those values are read from item once, at construction. The icon is fetched synchronously right
 * away. iconResampled caches one resized copy per requested maximum dimension, and getIconAsync
 * asks the service again as a suspend call.
 */
package com.jetbrains.test.assist.desktop.viewModels.persistance

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import com.jetbrains.awt.subsampleIfNecessary
import com.jetbrains.tests.specification.IdProvider
import com.jetbrains.tests.specification.IssueProvider
import com.jetbrains.tests.specification.MetadataProvider
import com.jetbrains.tests.specification.TagProvider
import com.jetbrains.tests.specification.TestSpecificationElement
import com.jetbrains.tests.specification.TsfId
import com.jetbrains.tests.specification.icons.IconProvider

import java.awt.image.BufferedImage

/**
 * A part of the model to represent [TestSpecificationElement] in the UI
 * no additional parent-child implications except [T]
 */
abstract class IdentifiableTestSpecificationElementViewModel<T>(
    element: T,
    private val elementIconService: TestElementIconService
) : TestSpecificationElementViewModel<T>(element)
        where T : TestSpecificationElement, T : IdProvider, T : TagProvider, T : IssueProvider, T : MetadataProvider, T : IconProvider {

    val id: TsfId = item.id
    val tags: Set<String> = item.tags
    val issues: Set<String> = item.issues
    val metadata: Map<String, String> = item.metadata

    /**
     * Both hasIcon and icon call the service during construction.
     */
    val hasIcon = elementIconService.hasIcon(item)
    private val iconsResampled: MutableMap<Int, BufferedImage?> = mutableMapOf()
    val icon: BufferedImage? = elementIconService.getIcon(item)

    fun iconResampled(maxDimension: Int): BufferedImage? {
        // Calling with 32 twice resizes only once. If icon is null, nothing is cached, since
        // computeIfAbsent stores no null result.
        return iconsResampled.computeIfAbsent(maxDimension) { icon?.subsampleIfNecessary(it) }
    }

    /**
     * This call skips the cached icon field.
     */
    suspend fun getIconAsync(): BufferedImage? = elementIconService.getIconAsync(item)
}
