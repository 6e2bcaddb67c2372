/*
 * Kodein type token that keeps GuidedTestsSessionViewModel's full type readable at runtime,
 * despite JVM generic erasure.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel
import org.kodein.di.TypeReference

internal class GuidedTestsSessionViewModelTypeRef : TypeReference<GuidedTestsSessionViewModel>()
