/*
 * Kodein type token for a Multi2 argument pair of Lifetime, then BundleViewModel.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.test.assist.desktop.viewModels.persistance.BundleViewModel

class Multi2TypeRef15 : org.kodein.di.TypeReference<org.kodein.di.Multi2<Lifetime, BundleViewModel>>()
