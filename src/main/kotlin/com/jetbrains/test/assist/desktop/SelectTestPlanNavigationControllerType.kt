/*
 * Captures ViewModelNavigationController as a Kodein type token used in test-plan selection
 * resolution.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController

import org.kodein.di.TypeReference

class SelectTestPlanNavigationControllerType : TypeReference<ViewModelNavigationController>()
