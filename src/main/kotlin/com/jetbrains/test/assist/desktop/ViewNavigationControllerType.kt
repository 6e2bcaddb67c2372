/*
 * Captures ViewNavigationController as a runtime type token so Kodein can bind or retrieve it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController

import org.kodein.di.TypeReference

internal class ViewNavigationControllerType : TypeReference<ViewNavigationController>()
