/*
 * Type token for the Multi2 of Lifetime and PersistentSessionReport, the argument type of
 * LifetimePersistentSessionReportFactory.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport

import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class LifetimePersistentSessionReportReference :
    TypeReference<Multi2<Lifetime, PersistentSessionReport>>()
