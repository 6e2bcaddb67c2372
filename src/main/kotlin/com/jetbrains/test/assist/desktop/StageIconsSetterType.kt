/*
 * Captures StageIconsSetter as a runtime type token for Kodein bindings and lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.StageIconsSetter

import org.kodein.di.TypeReference

internal class StageIconsSetterType : TypeReference<StageIconsSetter>()
