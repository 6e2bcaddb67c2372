package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

/**
 * Type capture helper class.
 */
class BindViewFactoryTypeReference14 : TypeReference<Any>()
