/*
 * Supplies the YouTrack client with a URL and token kept in the settings service. On construction
 * it registers both private keys as string fields labelled "YouTrack" under the Servers options
 * section, and the getters read the current stored value on every access.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.settings.engine.SettingsService
import com.jetbrains.settings.engine.privateSettingKeys
import com.jetbrains.settings.model.DefaultOptionsSection
import com.jetbrains.settings.model.OptionsRegistry
import com.jetbrains.settings.model.StringOptionFieldDescriptor
import com.jetbrains.test.youtrack.client.YouTrackSettingsProvider

class YouTrackSettingsProviderImpl(
    private val settingsService: SettingsService,
    options: OptionsRegistry
) : YouTrackSettingsProvider {
    /**
     * The delegate produces the key object that is shared by the options registration and the
     * lookups below.
     */
    private val youTrackUrl: SettingKey<String> by privateSettingKeys<String>()
    private val youTrackToken: SettingKey<String> by privateSettingKeys<String>()
    val t: Int = 80

    init {
        options.register(
            DefaultOptionsSection.Servers, StringOptionFieldDescriptor(
                "YouTrack",
                "Url",
                youTrackUrl
            )
        )

        options.register(
            DefaultOptionsSection.Servers, StringOptionFieldDescriptor(
                "YouTrack",
                "Token",
                youTrackToken
            )
        )
    }

    /**
     * An unset option yields an empty string rather than null, so callers see "" when nothing is
     * configured.
     */
    override val url: String get() = settingsService.getOptionValue(youTrackUrl) ?: ""
    override val token: String get() = settingsService.getOptionValue(youTrackToken) ?: ""
}
