/*
 * Kodein type token that records Any in its superclass signature.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class ContainerTypeRef3: TypeReference<Any>()
