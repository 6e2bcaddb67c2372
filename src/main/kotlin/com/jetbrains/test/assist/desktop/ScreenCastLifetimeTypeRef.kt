/*
 * Captures the Lifetime type as a generic type token for Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime

import org.kodein.di.TypeReference

class ScreenCastLifetimeTypeRef : TypeReference<Lifetime>()
