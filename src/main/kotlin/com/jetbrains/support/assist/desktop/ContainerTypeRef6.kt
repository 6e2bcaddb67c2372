/*
 * Records Any as the type argument of a Kodein TypeReference.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef6: TypeReference<Any>()
