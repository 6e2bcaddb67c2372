/*
 * Predicate that accepts Kotlin classes deriving from JournalEntryData.
 */
package com.jetbrains.test.assist.model.persistance.session.json

import com.jetbrains.test.processing.journaling.JournalEntryData
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

internal object IsJournalEntryDataSubclass : (KClass<*>) -> Boolean {
    /**
     * isSubclassOf is also true for JournalEntryData itself and for indirect subclasses.
     */
    override fun invoke(it: KClass<*>) = it.isSubclassOf(JournalEntryData::class)
}
