/*
 * Captures TestElementIconService as a generic type token, declared as a file-private
 * TypeReference subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import org.kodein.di.TypeReference

private class TestElementIconTestElementIconServiceRef : TypeReference<TestElementIconService>()
