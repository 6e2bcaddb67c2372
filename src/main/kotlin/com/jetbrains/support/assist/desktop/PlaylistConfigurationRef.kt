/*
 * Kodein type token for ApplicationConfiguration, via an anonymous-style subclass.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class PlaylistConfigurationRef: TypeReference<ApplicationConfiguration>()
