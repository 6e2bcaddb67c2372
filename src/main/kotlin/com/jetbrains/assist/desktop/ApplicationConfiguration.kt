/*
 * Loads one properties file from the classpath at construction, chosen by the configuration name
 * in the parameters, and exposes its entries by key and as delegated properties named after their
 * keys.
 */
package com.jetbrains.assist.desktop

import com.jetbrains.assist.ApplicationParameters
import java.util.Properties
import kotlin.reflect.KProperty

//Properties of a specific application configuration are loaded from
//classpath resources under /configurations
class ApplicationConfiguration(parameters: ApplicationParameters) {
    private val properties = Properties()
    /**
     * Reads the entry keyed "applicationName" through getValue.
     */
    val applicationName: String by this
    val iconFileName: String by this

    init {
        val configurationName = parameters.getConfigurationName()
        try {
            javaClass.getResourceAsStream("/configurations/$configurationName.properties").use { input ->
                properties.load(input)
            }
        } catch (e: Exception) {
            throw ApplicationConfigurationException("Failed to load specific application configuration. Configuration name: $configurationName'", e)
        }
    }

    operator fun getValue(thisRef: ApplicationConfiguration, property: KProperty<*>): String {
        return thisRef[property.name]
    }

    operator fun get(key: String): String {
        // Absent keys and non-string values both give an empty string, never null.
        return properties[key] as? String ?: ""
    }
}
