/*
 * A binding that builds a DefaultPersistentFileNameProvider from the constant ".sa" alone and
 * resolves nothing from Kodein.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.model.persistence.DefaultPersistentFileNameProvider

internal object PersistentFileNameProviderBinding : BindingProvider<DefaultPersistentFileNameProvider>({
    DefaultPersistentFileNameProvider(".sa")
})
