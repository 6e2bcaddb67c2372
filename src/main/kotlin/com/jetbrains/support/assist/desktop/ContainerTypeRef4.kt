/*
 * Another TypeReference subclass whose captured type argument is Any.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef4: TypeReference<Any>()
