/*
 * Kodein type token for MainView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.MainView

class MainViewTypeRef8 : org.kodein.di.TypeReference<MainView>()
