package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.viewModels.connections.CreateConnectionViewModel

import org.kodein.di.TypeReference

/**
 * Kodein type token for CreateConnectionViewModel, used as the factory argument type.
 */
class CreateConnectionViewModelRef : TypeReference<CreateConnectionViewModel>()
