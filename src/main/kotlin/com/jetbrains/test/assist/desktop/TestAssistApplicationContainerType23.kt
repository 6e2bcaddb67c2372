/*
 * Subclasses Kodein's TypeReference with Any as its captured type argument and no body.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.TypeReference

class TestAssistApplicationContainerType23 : TypeReference<Any>()
