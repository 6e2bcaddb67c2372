/*
 * Subclasses Kodein's TypeReference to keep the SupportAssistApplication type argument at runtime.
 */
package com.jetbrains.support.assist.desktop

import org.kodein.di.TypeReference

class SupportAssistApplicationType : TypeReference<SupportAssistApplication>()
