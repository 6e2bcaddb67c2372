package com.jetbrains.assist.model.persistence.recents.descriptors

import kotlinx.serialization.Serializable

/** An item of the recent-items list; [lastAccessTimestamp] is in epoch milliseconds. */
interface RecentItemDescriptor : java.io.Serializable {
    val id: String
    val name: String
    val lastAccessTimestamp: Long
}

/** An item that is a file or folder on this machine. */
interface LocalRecentItemDescriptor : RecentItemDescriptor {
    val absolutePath: String
}

/** An item that may be unfinished; items without it count as completed. */
interface CompletableRecentItemDescriptor {
    val isCompleted: Boolean
}

/** An item whose publications are kept under its [id]. */
interface PublishableRecentItemDescriptor {
    val id: String
}

@Serializable
data class BundleRecentItemDescriptor(
    override val id: String,
    override val name: String,
    override val absolutePath: String,
    override val lastAccessTimestamp: Long
) : LocalRecentItemDescriptor

@Serializable
data class SessionReportRecentItemDescriptor(
    override val id: String,
    override val name: String,
    override val absolutePath: String,
    override val lastAccessTimestamp: Long,
    override val isCompleted: Boolean
) : LocalRecentItemDescriptor, CompletableRecentItemDescriptor, PublishableRecentItemDescriptor

/** An item kept on a test-management server. */
@Serializable
data class RemoteRecentItemDescriptor(
    override val id: String,
    override val name: String,
    val serviceId: String,
    val url: String,
    override val lastAccessTimestamp: Long
) : RecentItemDescriptor

/** Where and when an item was published; [result] is what the service answered (e.g. a link). */
@Serializable
data class RecentItemPublicationInfo(
    val publicationTimestamp: Long,
    val serviceId: String,
    val serviceFallbackName: String,
    val result: String
) : java.io.Serializable
