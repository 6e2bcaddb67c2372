/*
 * Captures Lifetime as a runtime type token, the same type ContainerModulesFactoryType27 holds.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

class ContainerModulesFactoryType3 : TypeReference<Lifetime>()
