/*
 * Captures TestElementIconService as a runtime type token, so Kodein can resolve it despite JVM
 * generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService
import org.kodein.di.TypeReference

class TestElementIconServiceRef : TypeReference<TestElementIconService>()
