/*
 * Type token for PrimaryFileProvider, which lets Kodein resolve this generic-erased type at
 * runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PrimaryFileProvider
import org.kodein.di.TypeReference

class PrimaryFileProviderRef : TypeReference<PrimaryFileProvider>()
