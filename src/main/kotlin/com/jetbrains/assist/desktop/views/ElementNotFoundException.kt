/*
 * Exception holding only a message and an optional cause, both overriding Throwable's.
 */
package com.jetbrains.assist.desktop.views

class ElementNotFoundException(@Suppress("CanBeParameter") override val message: String, @Suppress("CanBeParameter") override val cause: Throwable? = null) : Exception()
