/*
 * Runtime type token for Lifetime, resolved when building the screen-cast step unit.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

internal class LifetimeTypeReference : TypeReference<Lifetime>() {
}
