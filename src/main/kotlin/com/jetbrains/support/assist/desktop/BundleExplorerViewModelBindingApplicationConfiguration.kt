/*
 * Type token for ApplicationConfiguration, used by BundleExplorerViewModelBinding to resolve the
 * application configuration.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.assist.desktop.ApplicationConfiguration
import org.kodein.di.TypeReference

internal class BundleExplorerViewModelBindingApplicationConfiguration: TypeReference<ApplicationConfiguration>() {
}
