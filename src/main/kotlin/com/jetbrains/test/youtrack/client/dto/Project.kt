/*
 * Holds project id, name and short name; fields lists those same property names.
 */
package com.jetbrains.test.youtrack.client.dto

/**
 * Project description
 */
data class Project(val id: String,
                   val name: String,
                   val shortName: String) {
    companion object {
        const val fields = "id,name,shortName"
    }
}
