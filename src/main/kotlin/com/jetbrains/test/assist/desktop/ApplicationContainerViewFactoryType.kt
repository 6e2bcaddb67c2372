/*
 * Captures ApplicationContainerViewFactory as a runtime type token so Kodein can bind or retrieve
 * it.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.factories.ApplicationContainerViewFactory

import org.kodein.di.TypeReference

internal class ApplicationContainerViewFactoryType : TypeReference<ApplicationContainerViewFactory>()
