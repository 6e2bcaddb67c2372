/*
 * Captures ApplicationConfiguration as a runtime type token through TypeReference subclassing.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ContainerModulesBlock10InstanceType3 : TypeReference<ApplicationConfiguration>()
