/*
 * Top-level settings view model, building one section view model from each registered section and
 * its set of option fields.
 */
package com.jetbrains.test.assist.desktop.viewModels.settings

import com.jetbrains.assist.desktop.ApplicationConfiguration
import com.jetbrains.assist.desktop.viewModels.ViewModel
import com.jetbrains.assist.desktop.viewModels.ViewModelNavigationController
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.model.OptionsProvider

class SettingsViewModel(
  lifetime: Lifetime,
  settingsService: SettingsService,
  optionsProvider: OptionsProvider,
  configuration: ApplicationConfiguration,
  viewModelNavigationController: ViewModelNavigationController
) : ViewModel(lifetime, configuration, viewModelNavigationController) {
  /**
   * Every close request gets the PreventAndGoBack response, whatever the screen's state.
   */
  override fun onCloseRequest() = ViewModel.CloseRequestResponse.PreventAndGoBack

  /**
   * Built once at construction, so sections registered in the provider later do not appear in this
   * list.
   */
  val sections = optionsProvider.registeredOptions.map { entry ->
    OptionsSectionViewModel(
      section = entry.key,
      optionFields = entry.value,
      settingsService = settingsService
    )
  }
}
