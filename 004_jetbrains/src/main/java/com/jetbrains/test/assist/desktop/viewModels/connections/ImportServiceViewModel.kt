/*
 * Builds a form model for one import service: each connection-settings field descriptor gets an
 * inner view model whose value property reports into a map shared by the outer instance.
 * createConnectionSettings then hands that map to the service's settings factory, so values should
 * be entered before it is called.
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
    /**
     * Keyed by descriptor, so each field keeps only its latest reported value; later writes
     * replace earlier ones.
     */
    private val collectedFieldValues = mutableMapOf<FieldDescriptor, Any?>()
    internal val id: String = importService.id
    /**
     * Built once at construction; being inner, every field model writes into this instance's map.
     */
    val connectionSettingsFields = item.settingsFactory.connectionSettingsFields.map { FieldDescriptorViewModel(it) }
    override fun toString(): String = item.name

    inner class FieldDescriptorViewModel(fieldDescriptor: FieldDescriptor) : ItemViewModel<FieldDescriptor>(fieldDescriptor) {
        val group: String = fieldDescriptor.group
        val title: String = fieldDescriptor.title
        val description: String? = fieldDescriptor.description
        val valueType: FieldDescriptorType = fieldDescriptor.valueType
        val isMandatory: Boolean = fieldDescriptor.isMandatory
        val isMasked: Boolean = fieldDescriptor.isMasked
        val value = SimpleObjectProperty<Any?>().apply {
            // Integer fields start at 0, then a descriptor default overrides it: an Integer field
            // with default 5 starts at 5, one without stays 0.
            if (valueType == FieldDescriptorType.Integer) value = 0
            fieldDescriptor.defaultValue()?.let { value = it }
            viewNotNull(this) {
                collectedFieldValues[fieldDescriptor] = it
            }
        }

        override fun toString(): String = item.toString()
    }

    /**
     * Reads the map as it stands now; fields never reported through the callback are absent.
     */
    fun createConnectionSettings(): ConnectionSettings {
        return item.settingsFactory.getConnectionSettings(collectedFieldValues)
    }
}
