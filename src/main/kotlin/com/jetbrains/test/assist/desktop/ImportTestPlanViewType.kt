/*
 * Captures ImportTestPlanView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView

import org.kodein.di.TypeReference

private class ImportTestPlanViewType : TypeReference<ImportTestPlanView>()
