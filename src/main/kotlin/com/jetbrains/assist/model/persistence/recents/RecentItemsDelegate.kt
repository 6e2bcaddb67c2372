/*
 * Serves as a read-only delegate; getValue ignores the owning object and builds the property from
 * the constructor's settings service.
 */
package com.jetbrains.assist.model.persistence.recents

import com.jetbrains.settings.engine.SettingKey
import com.jetbrains.settings.engine.SettingProperty
import com.jetbrains.settings.engine.SettingsService
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Binds a property to a global setting (empty section) named after the property.
class RecentItemsDelegate(
    private val settingsService: SettingsService
) : ReadOnlyProperty<Any, SettingProperty<RecentItems>> {
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): SettingProperty<RecentItems> {
        // A new SettingProperty is built on every read, so nothing is cached here; for a property
        // named recentItems the key name is recentItems.
        return SettingProperty(
            SettingKey(
                "",
                property.name,
                RecentItems::class
            ),
            settingsService
        )
    }
}
