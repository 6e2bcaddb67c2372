/*
 * Maps a Kotlin class to its qualified name, which is null for local or anonymous classes.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import kotlin.reflect.KClass

internal object QualifiedClassName : (KClass<*>) -> String? {
    override fun invoke(it: KClass<*>) = it.qualifiedName
}
