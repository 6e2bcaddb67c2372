/*
 * Kodein type token for String, for binding or retrieving plain string values.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class StringReference : TypeReference<String>()
