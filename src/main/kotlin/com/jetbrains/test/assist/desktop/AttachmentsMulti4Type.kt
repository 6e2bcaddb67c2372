/*
 * Type token for a four-part Kodein argument tuple: a Lifetime, a PersistentSessionReport, an
 * Issue and a list of YouTrackAttachmentModel, in that order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.youtrack.YouTrackAttachmentModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import com.jetbrains.test.youtrack.client.dto.Issue

import org.kodein.di.Multi4
import org.kodein.di.TypeReference

/**
 * Subclassing TypeReference keeps all four generic arguments readable at runtime, which erasure
 * would otherwise drop.
 */
internal class AttachmentsMulti4Type : TypeReference<Multi4<Lifetime, PersistentSessionReport, Issue, List<YouTrackAttachmentModel>>>()
