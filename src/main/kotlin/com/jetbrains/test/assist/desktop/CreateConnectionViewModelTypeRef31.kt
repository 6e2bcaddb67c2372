/*
 * Kodein type token for CreateConnectionViewModel, so bindings can be looked up by this type.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel

class CreateConnectionViewModelTypeRef31 : org.kodein.di.TypeReference<CreateConnectionViewModel>()
