/*
 * View model for the settings screen. It turns every registered section from the options provider
 * into a section view model, and all options share one settings service.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.settings.OptionsProvider
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.getRegisteredOptions

class SettingsViewModel(
        lifetime: Lifetime,
        settingsService: SettingsService,
        optionsProvider: OptionsProvider,
        configuration: ApplicationConfiguration,
        viewModelNavigationController: ViewModelNavigationController)
    : ViewModel(lifetime, configuration, viewModelNavigationController)
{
    /**
     * Built eagerly at construction, in the order that getRegisteredOptions returns. Each entry is
     * split into a section and its set of options.
     */
    val sections = optionsProvider.getRegisteredOptions().map { (section, options) ->
        OptionsSectionViewModel(section, options, settingsService)
    }

    /**
     * Every close request gets PreventAndGoBack, whatever the options hold.
     */
    override fun onCloseRequest(): CloseRequestResponse {
        return CloseRequestResponse.PreventAndGoBack
    }
}
