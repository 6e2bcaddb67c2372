/*
 * Carries an error message together with the underlying exception as its cause.
 */
package com.jetbrains.assist.desktop

class ApplicationConfigurationException(message: String, innerException: Exception) : Exception(message, innerException)
