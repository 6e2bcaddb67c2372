/*
 * Subclasses Kodein's TypeReference so the ApplicationContainerViewFactory type argument survives
 * erasure for lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.views.factories.ApplicationContainerViewFactory
import org.kodein.di.TypeReference

class ApplicationContainerViewFactoryType : TypeReference<ApplicationContainerViewFactory>()
