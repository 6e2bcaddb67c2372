/*
 * Runtime Kodein type token naming PersistentFileNameProvider for binding or retrieval.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.model.persistence.PersistentFileNameProvider
import org.kodein.di.TypeReference

class TestAssistApplicationContainerContainerModules1SpecialInlinedBind23 : TypeReference<PersistentFileNameProvider>()
