/*
 * Runtime Kodein type token naming CreateConnectionView as a view factory's result type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBindView2Lambda14 : TypeReference<CreateConnectionView>()
