/*
 * Captures MainView as a Kodein generic type token by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.MainView

import org.kodein.di.TypeReference

private class MainViewType : TypeReference<MainView>()
