/*
 * Defines a file-private String handler that discards its argument.
 */
package com.jetbrains.test.assist.desktop.views.sessions

@Suppress("ObjectPropertyName")
private val IgnoreStringTwo: (String) -> Unit = { }
