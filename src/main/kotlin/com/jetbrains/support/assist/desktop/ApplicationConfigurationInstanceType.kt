/*
 * Subclasses Kodein's TypeReference to keep the ApplicationConfiguration type argument at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ApplicationConfigurationInstanceType : TypeReference<ApplicationConfiguration>()
