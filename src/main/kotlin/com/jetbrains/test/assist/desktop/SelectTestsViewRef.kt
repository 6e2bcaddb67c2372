package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.youtrack.SelectTestsView

import org.kodein.di.TypeReference

/**
 * Kodein type token for SelectTestsView, the type a factory lookup returns.
 */
class SelectTestsViewRef : TypeReference<SelectTestsView>()
