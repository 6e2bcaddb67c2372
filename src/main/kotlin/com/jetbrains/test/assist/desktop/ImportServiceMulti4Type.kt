/*
 * Type token for a four-part Kodein argument tuple: a Lifetime, an ImportService,
 * ConnectionSettings and a TmsTestPlanDescriptor, in that order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.integrations.core.imports.TmsTestPlanDescriptor
import com.jetbrains.rd.util.lifetime.Lifetime

import org.kodein.di.Multi4
import org.kodein.di.TypeReference

/**
 * The TypeReference subclass preserves every generic argument at runtime despite erasure.
 */
internal class ImportServiceMulti4Type : TypeReference<Multi4<Lifetime, ImportService, ConnectionSettings, TmsTestPlanDescriptor>>()
