/*
 * Captures String as a runtime type token through Kodein's TypeReference.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class ContainerModulesMultitonType1 : TypeReference<String>()
