/*
 * Kodein type token for ImportTestPlanView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView

class ImportTestPlanViewTypeRef48 : org.kodein.di.TypeReference<ImportTestPlanView>()
