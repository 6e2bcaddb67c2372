/*
 * Subclasses Kodein's TypeReference so the SupportAssistFileSystemXmlPreferencesFactory type
 * argument survives erasure and can key Kodein bindings and lookups.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.support.assist.desktop.preferences.SupportAssistFileSystemXmlPreferencesFactory
import org.kodein.di.TypeReference

class SupportAssistFileSystemXmlPreferencesFactoryType : TypeReference<SupportAssistFileSystemXmlPreferencesFactory>()
