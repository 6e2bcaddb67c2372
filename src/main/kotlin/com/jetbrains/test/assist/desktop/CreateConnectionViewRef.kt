package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.connection.CreateConnectionView

import org.kodein.di.TypeReference

/**
 * Kodein type token for CreateConnectionView, the type a factory lookup returns.
 */
class CreateConnectionViewRef : TypeReference<CreateConnectionView>()
