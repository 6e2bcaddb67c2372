/*
 * Exception holding a message plus the exception that caused it.
 */
package com.jetbrains.assist.desktop

class ApplicationConfigurationException(message: String, innerException: Exception) :
  Exception(message, innerException)
