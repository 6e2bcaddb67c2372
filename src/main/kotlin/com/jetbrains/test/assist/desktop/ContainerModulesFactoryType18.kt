/*
 * Captures the full generic type Multi2 of Lifetime and PersistentSessionReport, so both type
 * arguments survive erasure at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport
import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class ContainerModulesFactoryType18 : TypeReference<Multi2<Lifetime, PersistentSessionReport>>()
