/*
 * Kodein type token for SelectTestPlanView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView

class SelectTestPlanViewTypeRef44 : org.kodein.di.TypeReference<SelectTestPlanView>()
