package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.youtrack.CreateIssueResultView

import org.kodein.di.TypeReference

/**
 * Kodein type token for CreateIssueResultView, the type a factory lookup returns.
 */
class CreateIssueResultViewRef : TypeReference<CreateIssueResultView>()
