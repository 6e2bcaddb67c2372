/*
 * Kodein type token for ExploratoryTestSessionView, preserved at runtime through this subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.ExploratoryTestSessionView

class ExploratoryTestSessionViewTypeRef28 : org.kodein.di.TypeReference<ExploratoryTestSessionView>()
