package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider

import org.kodein.di.TypeReference

/**
 * [DefaultPersistentFileNameProvider] instance.
 */
class DefaultPersistentFileNameProviderReference :
    TypeReference<DefaultPersistentFileNameProvider>()
