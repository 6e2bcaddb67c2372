/*
 * Kodein type token for ImportTestPlanView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.ImportTestPlanView

class ImportTestPlanViewTypeRef45 : org.kodein.di.TypeReference<ImportTestPlanView>()
