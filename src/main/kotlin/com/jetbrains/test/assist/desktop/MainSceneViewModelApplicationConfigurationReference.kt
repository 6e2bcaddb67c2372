/*
 * Subclasses TypeReference so that ApplicationConfiguration becomes a Kodein type token, which
 * MainSceneViewModelFactory resolves through TT.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

internal class MainSceneViewModelApplicationConfigurationReference:TypeReference<ApplicationConfiguration>()
