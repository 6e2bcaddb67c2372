/*
 * Captures Lifetime as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

class ContainerModulesFactoryType5 : TypeReference<Lifetime>()
