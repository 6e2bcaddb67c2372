/*
 * Captures TestElementIconService as a Kodein type token, read from TypeReference's type argument.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService

import org.kodein.di.TypeReference

class ElementIconsTestElementIconServiceType : TypeReference<TestElementIconService>()
