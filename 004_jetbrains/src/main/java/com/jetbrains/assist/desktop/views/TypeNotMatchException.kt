/*
 * Exception carrying a message and optional cause, signalling a type mismatch.
 */
package com.jetbrains.assist.desktop.views

class TypeNotMatchException(override val message: String, override val cause: Throwable? = null) : Exception()
