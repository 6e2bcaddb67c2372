/*
 * Kodein type token for MainView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.MainView

class MainViewTypeRef5 : org.kodein.di.TypeReference<MainView>()
