/*
 * Type token for a three-part Kodein argument tuple: a Lifetime, a PersistentSessionReport and a
 * Set of TestCaseReportViewModel.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport

import org.kodein.di.Multi3
import org.kodein.di.TypeReference

/**
 * Subclassing TypeReference keeps the full generic type available at runtime despite erasure.
 */
internal class TestCaseReportSetType : TypeReference<Multi3<Lifetime, PersistentSessionReport, Set<TestCaseReportViewModel>>>()
