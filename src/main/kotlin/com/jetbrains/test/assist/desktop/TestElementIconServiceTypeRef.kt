/*
 * Fixes TestElementIconService as a TypeReference generic argument so that TT can build its Kodein
 * type token.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.model.resourceAccess.TestElementIconService

import org.kodein.di.TypeReference

class TestElementIconServiceTypeRef : TypeReference<TestElementIconService>()
