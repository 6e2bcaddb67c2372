/*
 * Kodein type token for SelectTestPlanView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView

class SelectTestPlanViewTypeRef41 : org.kodein.di.TypeReference<SelectTestPlanView>()
