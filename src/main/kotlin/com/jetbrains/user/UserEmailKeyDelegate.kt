package com.jetbrains.user

import com.jetbrains.settings.engine.SettingKey
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Builds a key named after the owning class and the delegated property
object UserEmailKeyDelegate : ReadOnlyProperty<Any, SettingKey<String>> {
  override fun getValue(thisRef: Any, property: KProperty<*>): SettingKey<String> {
    // For userEmailKey in UserInformationService this gives section
    // "com.jetbrains.user.UserInformationService", name "userEmailKey".
    val sectionName = thisRef::class.qualifiedName!!
    val name = property.name
    return SettingKey(sectionName, name, String::class)
  }
}
