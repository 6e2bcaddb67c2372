package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView

import org.kodein.di.TypeReference

/**
 * Kodein type token for ImportTestPlanView, the type a factory lookup returns.
 */
class ImportTestPlanViewRef : TypeReference<ImportTestPlanView>()
