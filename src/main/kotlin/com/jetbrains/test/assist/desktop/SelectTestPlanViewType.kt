/*
 * Captures SelectTestPlanView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.SelectTestPlanView

import org.kodein.di.TypeReference

private class SelectTestPlanViewType: TypeReference<SelectTestPlanView>()
