/*
 * Kodein type token for CreateConnectionView, preserved at runtime by subclassing TypeReference.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView

class CreateConnectionViewTypeRef29 : org.kodein.di.TypeReference<CreateConnectionView>()
