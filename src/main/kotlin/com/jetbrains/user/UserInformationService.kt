/*
 * Registers the user name and email as string options in the User section at construction, with
 * keys named after this class's qualified name and the properties userNameKey and userEmailKey.
 */
package com.jetbrains.user

import com.jetbrains.settings.DefaultOptionsSection
import com.jetbrains.settings.OptionsRegistry
import com.jetbrains.settings.model.StringOptionFieldDescriptor

class UserInformationService(
  optionsRegistry: OptionsRegistry
) {

  private val userNameKey by UserNameKeyDelegate
  private val userEmailKey by UserEmailKeyDelegate

  init {
    optionsRegistry.register(DefaultOptionsSection.User, StringOptionFieldDescriptor("User", "Name", userNameKey))
    optionsRegistry.register(DefaultOptionsSection.User, StringOptionFieldDescriptor("User", "Email", userEmailKey))
  }
}
