/*
 * Predicate that is true for any Kotlin class not marked abstract.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import kotlin.reflect.KClass

internal object IsConcreteClass : (KClass<*>) -> Boolean {
    override fun invoke(p1: KClass<*>) = !p1.isAbstract
}
