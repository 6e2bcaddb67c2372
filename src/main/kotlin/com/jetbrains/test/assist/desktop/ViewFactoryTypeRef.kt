/*
 * Kodein type token that keeps ViewFactory's full type readable at runtime despite erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.views.factories.ViewFactory
import org.kodein.di.TypeReference

internal class ViewFactoryTypeRef : TypeReference<ViewFactory>()
