/*
 * Kodein type token for a Multi4 argument whose positions hold Lifetime, ImportService,
 * ConnectionSettings and TmsTestPlan in order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.TmsTestPlan
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.rd.util.lifetime.Lifetime

class Multi4TypeRef12 : org.kodein.di.TypeReference<org.kodein.di.Multi4<Lifetime, ImportService, ConnectionSettings, TmsTestPlan>>()
