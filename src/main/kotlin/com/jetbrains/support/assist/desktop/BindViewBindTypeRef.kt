/*
 * Declares a Kodein type token whose captured type argument is Any.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class BindViewBindTypeRef: TypeReference<Any>()
