/*
 * Another Kodein type token, whose subclassing records Any as its generic argument.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class BindViewFactoryTypeRef2: TypeReference<Any>()
