/*
 * Type token for Lifetime, which keeps its exact type for Kodein binding keys.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime

import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory15 : TypeReference<Lifetime>()
