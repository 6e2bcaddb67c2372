/*
 * Subclassing TypeReference keeps the GuidedTestsSessionViewModel type argument available at
 * runtime despite erasure.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import org.kodein.di.TypeReference

class GuidedTestsSessionViewModelRef: TypeReference<GuidedTestsSessionViewModel>()
