/*
 * Kodein type token whose superclass signature fixes Any as its type argument.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef1: TypeReference<Any>()
