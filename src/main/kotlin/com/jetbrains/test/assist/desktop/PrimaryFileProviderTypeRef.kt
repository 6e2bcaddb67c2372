/*
 * Captures PrimaryFileProvider as a TypeReference generic argument for TT-based Kodein lookups.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider

import org.kodein.di.TypeReference

class PrimaryFileProviderTypeRef : TypeReference<PrimaryFileProvider>()
