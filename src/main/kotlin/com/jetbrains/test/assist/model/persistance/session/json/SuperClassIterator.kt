/*
 * Walks a class and then its superclass chain, skipping interfaces and stopping before Any.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import kotlin.reflect.KClass
import kotlin.reflect.full.superclasses

internal class SuperClassIterator(clazz: KClass<*>) : Iterator<KClass<*>> {
    private var clazz: KClass<*>? = clazz

    override fun hasNext(): Boolean = clazz != null

    override fun next(): KClass<*> {
        try {
            return clazz ?: throw NoSuchElementException()
        } finally {
            // The finally step advances only after the current class is returned, so the first
            // call yields the starting class itself.
            clazz = superclass()
        }
    }

    private fun superclass(): KClass<*>? {
        return clazz?.superclasses?.filterNot { it.java.isInterface }?.singleOrNull { it != Any::class }
    }
}
