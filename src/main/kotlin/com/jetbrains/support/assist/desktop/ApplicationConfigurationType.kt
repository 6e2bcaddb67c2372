/*
 * Subclasses Kodein's TypeReference, keeping the ApplicationConfiguration type argument available
 * at runtime.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ApplicationConfigurationType : TypeReference<ApplicationConfiguration>()
