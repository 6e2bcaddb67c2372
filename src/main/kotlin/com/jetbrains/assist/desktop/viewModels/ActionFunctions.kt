package com.jetbrains.assist.desktop.viewModels

/** `action(title) { … }` is `title.action { … }`: an action named [title]. */
fun action(title: String, handler: () -> Unit): ActionViewModel = title.action(handler)
