/*
 * Kodein type token for Lifetime, kept readable at runtime by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime

class LifetimeTypeRef1 : org.kodein.di.TypeReference<Lifetime>()
