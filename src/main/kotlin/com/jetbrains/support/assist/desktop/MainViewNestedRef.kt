/*
 * Kodein type token that records MainView as its generic argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.views.MainView

import org.kodein.di.TypeReference

class MainViewNestedRef: TypeReference<MainView>()
