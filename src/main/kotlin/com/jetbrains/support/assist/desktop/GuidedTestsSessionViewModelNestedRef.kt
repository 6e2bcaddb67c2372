/*
 * Kodein type token whose superclass argument records GuidedTestsSessionViewModel so it can be
 * read at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import org.kodein.di.TypeReference

class GuidedTestsSessionViewModelNestedRef: TypeReference<GuidedTestsSessionViewModel>()
