/*
 * Kodein type token capturing BackgroundThreadDispatcher through this class's generic supertype.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.util.concurrent.BackgroundThreadDispatcher

import org.kodein.di.TypeReference

class SessionReportWriterFactoryBackgroundThreadDispatcherTypeReference : TypeReference<BackgroundThreadDispatcher>()
