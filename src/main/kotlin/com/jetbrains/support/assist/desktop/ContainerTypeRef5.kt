/*
 * Kodein type token capturing Any so it can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef5: TypeReference<Any>()
