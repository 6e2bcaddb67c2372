/*
 * Adapts a session-report descriptor to the local recent-item view model and also carries its
 * publication info, which may be null.
 */
package com.jetbrains.test.assist.desktop.viewModels

import com.jetbrains.assist.model.persistence.recents.descriptors.RecentItemPublicationInfo
import com.jetbrains.assist.model.persistence.recents.descriptors.SessionReportRecentItemDescriptor

class SessionReportRecentItemViewModel(descriptor: SessionReportRecentItemDescriptor, val publicationInfo: RecentItemPublicationInfo?) : LocalRecentItemViewModel(descriptor)
