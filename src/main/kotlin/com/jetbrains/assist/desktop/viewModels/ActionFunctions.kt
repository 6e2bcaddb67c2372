package com.jetbrains.assist.desktop.viewModels

import javafx.beans.value.ObservableValue

/** `action(title) { … }` is `title.action { … }`: an action named [title]. */
fun action(title: String, handler: () -> Unit): ActionViewModel = title.action(handler)

fun action(title: String, isAvailableValue: ObservableValue<Boolean>, handler: () -> Unit): ActionViewModel =
    title.action(isAvailableValue, handler)
