package com.jetbrains.settings.engine

import com.jetbrains.serialization.JsonSerializationService
import org.apache.log4j.Logger
import java.util.prefs.PreferencesFactory
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/** Where a setting is kept: the section is the preferences node, the name its key. */
data class SettingKey<T : Any>(val section: String, val name: String, val type: KClass<T>)

interface SettingsService {
    val serializationService: JsonSerializationService
    fun <T : Any> getOptionValue(key: SettingKey<T>): T?
    /** Null removes the setting. */
    fun <T : Any> setOptionValue(key: SettingKey<T>, value: T?)
}

/**
 * Keeps each value as JSON text in the preferences tree of [preferencesFactory] and writes it out at
 * once.
 */
class DefaultSettingsService(
    override val serializationService: JsonSerializationService,
    private val preferencesFactory: PreferencesFactory
) : SettingsService {
    private val logger = Logger.getLogger(DefaultSettingsService::class.java)

    private fun node(key: SettingKey<*>) = preferencesFactory.userRoot().node(key.section)

    @Synchronized
    override fun <T : Any> getOptionValue(key: SettingKey<T>): T? {
        val text = node(key).get(key.name, null) ?: return null
        return try {
            serializationService.fromJson(text, key.type)
        } catch (e: Exception) {
            logger.warn("Setting ${key.section}/${key.name} cannot be read", e)
            null
        }
    }

    @Synchronized
    override fun <T : Any> setOptionValue(key: SettingKey<T>, value: T?) {
        val node = node(key)
        if (value == null) node.remove(key.name) else node.put(key.name, serializationService.toJson(value, key.type))
        node.flush()
    }
}

class SettingProperty<T : Any>(val key: SettingKey<T>, val settingsService: SettingsService) {
    fun getValueOrNull(): T? = settingsService.getOptionValue(key)
    fun setValueOrNull(value: T?) = settingsService.setOptionValue(key, value)
}

class SettingValue<T : Any>(val key: SettingKey<T>, val settingsService: SettingsService) {
    val valueOrNull: T?
        get() = settingsService.getOptionValue(key)
}

fun <T : Any> SettingProperty<T>.modifyValue(defaultValue: T, modify: T.() -> Unit) =
    setValueOrNull((getValueOrNull() ?: defaultValue).apply(modify))

fun <T : Any> SettingsService.getValueOrDefault(key: SettingKey<T>, default: () -> T): T = getOptionValue(key) ?: default()

/** A global setting (empty section) named after the delegated property. */
inline fun <reified T : Any> SettingsService.globalProperties(): ReadOnlyProperty<Any, SettingProperty<T>> =
    ReadOnlyProperty { _, property -> SettingProperty(SettingKey("", property.name, T::class), this) }

/** A key in the section of the owning class, named after the delegated property. */
inline fun <reified T : Any> privateSettingKeys(): ReadOnlyProperty<Any, SettingKey<T>> =
    ReadOnlyProperty { thisRef, property -> SettingKey(thisRef::class.qualifiedName!!, property.name, T::class) }
