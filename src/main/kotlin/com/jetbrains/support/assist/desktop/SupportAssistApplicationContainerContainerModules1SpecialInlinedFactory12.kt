/*
 * Type token for a Multi2 of Lifetime and GuidedTestsSessionPlaylist, keying a factory that takes
 * both values as one argument.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionPlaylist

import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class SupportAssistApplicationContainerContainerModules1SpecialInlinedFactory12 : TypeReference<Multi2<Lifetime, GuidedTestsSessionPlaylist>>()
