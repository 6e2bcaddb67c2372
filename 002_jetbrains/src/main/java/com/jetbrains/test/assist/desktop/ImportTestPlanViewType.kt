/*
 * Captures ImportTestPlanView as a runtime type token so Kodein can bind or look it up.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView

import org.kodein.di.TypeReference

internal class ImportTestPlanViewType : TypeReference<ImportTestPlanView>()
