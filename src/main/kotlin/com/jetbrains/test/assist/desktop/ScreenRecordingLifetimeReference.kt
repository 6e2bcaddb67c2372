/*
 * Captures Lifetime as a Kodein type token for use with TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

internal class ScreenRecordingLifetimeReference:TypeReference<Lifetime>()
