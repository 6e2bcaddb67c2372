/*
 * Another Kodein type token, capturing GuidedTestsSessionViewModel through its generic superclass
 * signature.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.sessions.guided.GuidedTestsSessionViewModel

import org.kodein.di.TypeReference

class GuidedTestsSessionViewModelViewTypeRef: TypeReference<GuidedTestsSessionViewModel>()
