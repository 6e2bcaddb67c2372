/*
 * Captures Any as the generic argument of a Kodein TypeReference subclass.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef2: TypeReference<Any>()
