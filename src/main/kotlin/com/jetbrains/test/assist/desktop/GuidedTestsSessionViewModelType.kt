/*
 * Captures GuidedTestsSessionViewModel as a Kodein generic type token through a TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import org.kodein.di.TypeReference

private class GuidedTestsSessionViewModelType : TypeReference<GuidedTestsSessionViewModel>()
