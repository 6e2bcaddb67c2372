package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

/**
 * Type capture helper class.
 */
class BindViewBindTypeReference4 : TypeReference<Any>()
