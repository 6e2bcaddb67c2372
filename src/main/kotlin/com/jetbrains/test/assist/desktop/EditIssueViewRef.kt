package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.youtrack.EditIssueView

import org.kodein.di.TypeReference

/**
 * Kodein type token for EditIssueView, the type a factory lookup returns.
 */
class EditIssueViewRef : TypeReference<EditIssueView>()
