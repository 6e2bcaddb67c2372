/*
 * Describes fields a user fills in by group, title, value type and flags, with option descriptors
 * that tie each Settings field to a SettingKey. OptionFieldDescriptor sets the description to null
 * and both flags to false. Its String and Boolean subclasses narrow the key's type and default to
 * empty text or false. The typealiases make the settings types of com.jetbrains.settings usable
 * from this package.
 */
package com.jetbrains.settings.model

import com.jetbrains.settings.engine.SettingKey

enum class FieldDescriptorType { String, Boolean, Integer }

/** A field a user fills in, for example one of a connection's settings. */
interface FieldDescriptor {
    val group: String
    val title: String
    val description: String?
    val valueType: FieldDescriptorType
    val isMandatory: Boolean
    val isMasked: Boolean
    fun defaultValue(): Any?
}

/** An option of the Settings screen, kept in the settings under [settingsKey]. */
abstract class OptionFieldDescriptor(
    override val group: String,
    override val title: String,
    open val settingsKey: SettingKey<*>,
    override val valueType: FieldDescriptorType
) : FieldDescriptor {
    override val description: String? = null
    override val isMandatory = false
    override val isMasked = false
}

/**
 * Overriding settingsKey as SettingKey<String> gives callers a typed key, while the base class
 * holds it as SettingKey<*>.
 */
class StringOptionFieldDescriptor(group: String, title: String, override val settingsKey: SettingKey<String>) :
    OptionFieldDescriptor(group, title, settingsKey, FieldDescriptorType.String) {
    override fun defaultValue(): Any? = ""
}

class BooleanOptionFieldDescriptor(group: String, title: String, override val settingsKey: SettingKey<Boolean>) :
    OptionFieldDescriptor(group, title, settingsKey, FieldDescriptorType.Boolean) {
    override fun defaultValue(): Any? = false
}

typealias OptionsProvider = com.jetbrains.settings.OptionsProvider
typealias OptionsRegistry = com.jetbrains.settings.OptionsRegistry
typealias OptionsSection = com.jetbrains.settings.OptionsSection
typealias DefaultOptionsSection = com.jetbrains.settings.DefaultOptionsSection

fun OptionsProvider.getRegisteredOptions() = registeredOptions
