/*
 * Kodein type token for a Multi2 pairing a Lifetime with a GuidedTestsSessionController, with both
 * generic arguments kept at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController

import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class LifetimeGuidedTestsSessionControllerReference :
    TypeReference<Multi2<Lifetime, GuidedTestsSessionController>>()
