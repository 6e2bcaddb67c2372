/*
 * Subclasses Kodein's TypeReference so the ViewNavigationController type argument survives erasure
 * for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.navigation.ViewNavigationController
import org.kodein.di.TypeReference

class ViewNavigationControllerType : TypeReference<ViewNavigationController>()
