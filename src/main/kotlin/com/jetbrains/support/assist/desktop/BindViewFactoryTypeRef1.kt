/*
 * Declares another Kodein type token, which captures the type Any so it can be read at runtime.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class BindViewFactoryTypeRef1: TypeReference<Any>()
