/*
 * Empty subclass of Kodein's TypeReference, whose type argument is Any.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class BindViewFactoryTypeReference25 : TypeReference<Any>()
