/*
 * Captures ApplicationConfiguration as a Kodein type token for the test-plan selection lookup.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration

import org.kodein.di.TypeReference

class SelectTestPlanApplicationConfigurationType : TypeReference<ApplicationConfiguration>()
