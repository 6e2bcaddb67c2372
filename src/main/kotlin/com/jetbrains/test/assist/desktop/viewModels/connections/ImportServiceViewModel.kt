/*
 * Wraps an import service for the connection form. Each of the service's settings fields becomes a
 * FieldDescriptorViewModel, and its value property writes into a shared map of collected values
 * keyed by descriptor. The service's settings factory then turns that map into connection
 * settings.
 */
package com.jetbrains.test.assist.desktop.viewModels.connections

import com.jetbrains.connections.ConnectionSettings
import com.jetbrains.fx.reactive.viewNotNull
import com.jetbrains.integrations.core.imports.ImportService
import com.jetbrains.settings.model.FieldDescriptor
import com.jetbrains.settings.model.FieldDescriptorType
import javafx.beans.property.SimpleObjectProperty
import tornadofx.ItemViewModel

open class ImportServiceViewModel(importService: ImportService) : ItemViewModel<ImportService>(importService) {

    inner class FieldDescriptorViewModel(fieldDescriptor: FieldDescriptor) : ItemViewModel<FieldDescriptor>(fieldDescriptor) {
        val group = fieldDescriptor.group
        val title = fieldDescriptor.title
        val description = fieldDescriptor.description
        val valueType = fieldDescriptor.valueType
        val isMandatory = fieldDescriptor.isMandatory
        val isMasked = fieldDescriptor.isMasked
        val value = SimpleObjectProperty<Any>()

        init {
            if (valueType == FieldDescriptorType.Integer) {
                value.set(0) // integer fields start at zero unless a default value is given
            }

            // A default, when present, replaces the integer zero set above.
            fieldDescriptor.defaultValue()?.let { value.set(it) }

            value.viewNotNull {
                // Keyed by descriptor, so a later value for the same field overwrites the earlier
                // one.
                collectedFieldValues[fieldDescriptor] = it
            }
        }

        override fun toString(): String = item.toString()
    }

    /**
     * Property initialisers run in textual order, so this map exists before
     * connectionSettingsFields builds the field models whose init blocks write into it.
     */
    private val collectedFieldValues = mutableMapOf<FieldDescriptor, Any>()

    internal val id = importService.id

    val connectionSettingsFields: List<FieldDescriptorViewModel> = importService.settingsFactory.connectionSettingsFields.map { FieldDescriptorViewModel(it) }

    override fun toString(): String = item.name

    fun createConnectionSettings(): ConnectionSettings {
        // Hands the factory the map as it stands at call time, holding the values collected so
        // far.
        return item.settingsFactory.getConnectionSettings(collectedFieldValues)
    }
}
