/*
 * Type token for a three-part Kodein argument tuple: a Lifetime, a PersistentSessionReport and an
 * ObservableList of TestCaseReportViewModel, in that order.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.sessions.reports.TestCaseReportViewModel
import com.jetbrains.test.assist.model.persistance.session.filesystem.PersistentSessionReport

import javafx.collections.ObservableList

import org.kodein.di.Multi3
import org.kodein.di.TypeReference

/**
 * As a TypeReference subclass it keeps the nested generic arguments visible at runtime, so they
 * stay part of the key.
 */
internal class TestCaseReportObservableListType : TypeReference<Multi3<Lifetime, PersistentSessionReport, ObservableList<TestCaseReportViewModel>>>()
