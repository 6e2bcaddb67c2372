/*
 * Defines the store of recently used items and helpers that record bundles and session reports.
 * Each item's id is the file's normalised absolute path. Because add replaces by id, reopening a
 * file through a relative or dotted path updates its single entry with a new name and timestamp
 * instead of adding a second one.
 */
package com.jetbrains.assist.model.persistence.recents

import com.jetbrains.assist.model.persistence.recents.descriptors.BundleRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.LocalRecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemDescriptor
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor
import java.nio.file.Path

interface RecentItemsService {
    fun getItems(): Collection<RecentItemDescriptor>
    /** Adds the item, or replaces the one with the same id. */
    fun add(recentItemDescriptor: RecentItemDescriptor)
    fun remove(descriptorId: String): RecentItemDescriptor?
    fun clear()
}

/** One id a file: the normalised absolute path. */
private fun idOf(absolutePath: Path) = absolutePath.toAbsolutePath().normalize().toString()

/**
 * Both id and absolutePath hold the normalised path; for example, /home/u/a/../b.bundle becomes
 * /home/u/b.bundle.
 */
fun RecentItemsService.recentBundle(name: String, absolutePath: Path): BundleRecentItemDescriptor =
    BundleRecentItemDescriptor(idOf(absolutePath), name, idOf(absolutePath), System.currentTimeMillis()).also { add(it) }

fun RecentItemsService.recentSessionReport(name: String, absolutePath: Path, isCompleted: Boolean): SessionReportRecentItemDescriptor =
    SessionReportRecentItemDescriptor(idOf(absolutePath), name, idOf(absolutePath), System.currentTimeMillis(), isCompleted)
        .also { add(it) }

/** Removes every local item of that file. */
fun RecentItemsService.removeLocalRecent(absolutePath: Path) {
    // Matches on the stored absolutePath, so local items of any descriptor type for that file go.
    // The filtered list is built before any removal, so remove never changes what is being
    // iterated.
    getItems().filterIsInstance<LocalRecentItemDescriptor>()
        .filter { it.absolutePath == idOf(absolutePath) }
        .forEach { remove(it.id) }
}
