/*
 * Read-only property delegate that returns a new string SettingValue on every access. The value is
 * keyed by the backing property's name and bound to the given settings service.
 */
package com.jetbrains.test.assist.desktop.sessions.reports.export.vault

import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.settings.engine.SettingValue
import com.jetbrains.settings.engine.SettingsService
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class SettingValueDelegate(
        private val settingsService: SettingsService) : ReadOnlyProperty<Any, SettingValue<String>> {

    override fun getValue(thisRef: Any, property: KProperty<*>): SettingValue<String> {
        return SettingValue(SettingKey("", property.name, String::class), settingsService)
    }
}
