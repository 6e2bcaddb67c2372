package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.import_.ContainerImportServicesProvider

import org.kodein.di.TypeReference

/**
 * [ContainerImportServicesProvider] instance.
 */
class ContainerImportServicesProviderReference : TypeReference<ContainerImportServicesProvider>()
