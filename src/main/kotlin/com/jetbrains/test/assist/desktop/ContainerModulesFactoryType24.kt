/*
 * Captures Multi2 of Lifetime and GuidedTestsSessionPlaylist, and subclassing TypeReference keeps
 * both generic arguments readable at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist
import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class ContainerModulesFactoryType24 : TypeReference<Multi2<Lifetime, GuidedTestsSessionPlaylist>>()
