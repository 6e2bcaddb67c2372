package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

/**
 * [ApplicationConfiguration] instance.
 */
class ApplicationConfigurationReference :
    TypeReference<ApplicationConfiguration>()
