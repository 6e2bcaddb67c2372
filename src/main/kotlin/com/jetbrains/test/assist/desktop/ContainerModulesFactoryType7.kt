/*
 * Captures Lifetime as a runtime type token through Kodein's TypeReference subclassing.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.TypeReference

class ContainerModulesFactoryType7 : TypeReference<Lifetime>()
