/*
 * Kodein type token that keeps the PrimaryFileProvider type at runtime for bindings.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider

import org.kodein.di.TypeReference

class PrimaryFileProviderReference : TypeReference<PrimaryFileProvider>()
