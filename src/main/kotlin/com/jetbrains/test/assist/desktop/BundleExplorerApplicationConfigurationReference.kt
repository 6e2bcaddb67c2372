/*
 * Kodein type token for ApplicationConfiguration, used by BundleExplorerViewModelFactory to
 * resolve that binding.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

class BundleExplorerApplicationConfigurationReference: TypeReference<ApplicationConfiguration>()
