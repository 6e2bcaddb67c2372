/*
 * Kodein type token for the Lifetime that ScreenCastServiceFactory passes on.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime

import org.kodein.di.TypeReference

class ScreenCastServiceLifetimeTypeReference : TypeReference<Lifetime>()
