/*
 * Kodein type token for CreateConnectionView, used to key binding and retrieval calls.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView

class CreateConnectionViewTypeRef32 : org.kodein.di.TypeReference<CreateConnectionView>()
