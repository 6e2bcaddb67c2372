/*
 * Kodein type token capturing ImportService so its type stays readable at runtime.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.core.imports.ImportService
import org.kodein.di.TypeReference

internal class ImportServiceTypeRef : TypeReference<ImportService>()
