package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView

import org.kodein.di.TypeReference

/**
 * Kodein type token for SelectTestPlanView, the type a factory lookup returns.
 */
class SelectTestPlanViewRef : TypeReference<SelectTestPlanView>()
