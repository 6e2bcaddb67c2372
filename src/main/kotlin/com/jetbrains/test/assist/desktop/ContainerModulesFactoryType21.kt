/*
 * Captures Multi2 of Lifetime and GuidedTestsSessionController with both generic arguments intact,
 * because the subclass records them.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.model.sessions.guided.controllers.GuidedTestsSessionController
import org.kodein.di.Multi2
import org.kodein.di.TypeReference

class ContainerModulesFactoryType21 : TypeReference<Multi2<Lifetime, GuidedTestsSessionController>>()
