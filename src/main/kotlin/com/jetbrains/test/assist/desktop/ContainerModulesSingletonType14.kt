/*
 * Captures ApplicationConfiguration as a runtime type token, as
 * ContainerModulesBlock10InstanceType3 does.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class ContainerModulesSingletonType14 : TypeReference<ApplicationConfiguration>()
