package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.preferences.SupportAssistFileSystemXmlPreferencesFactory

import org.kodein.di.TypeReference

/**
 * [SupportAssistFileSystemXmlPreferencesFactory] instance.
 */
class SupportAssistFileSystemXmlPreferencesFactoryReference :
    TypeReference<SupportAssistFileSystemXmlPreferencesFactory>()
