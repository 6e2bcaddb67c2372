/*
 * Captures Multi3 of Lifetime, ImportService and ConnectionSettings, so all three generic
 * arguments can be read at runtime in that order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime
import org.kodein.di.Multi3
import org.kodein.di.TypeReference

class ContainerModulesFactoryType9 : TypeReference<Multi3<Lifetime, ImportService, ConnectionSettings>>()
