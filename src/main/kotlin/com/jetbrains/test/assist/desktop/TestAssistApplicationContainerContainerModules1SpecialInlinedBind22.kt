/*
 * Runtime Kodein type token naming ImportService for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.integrations.core.imports.ImportService
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind22 : TypeReference<ImportService>()
