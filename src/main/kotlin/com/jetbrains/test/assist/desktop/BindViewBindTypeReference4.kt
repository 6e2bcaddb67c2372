/*
 * Subclasses Kodein's TypeReference with Any, so its captured type token is Any.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class BindViewBindTypeReference4 : TypeReference<Any>()
