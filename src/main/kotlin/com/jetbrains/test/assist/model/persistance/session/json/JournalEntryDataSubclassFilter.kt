package com.jetbrains.test.assist.model.persistance.session.json

import com.jetbrains.test.processing.journaling.JournalEntryData
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * Filters out all classes that aren't subclasses of [JournalEntryData].
 */
internal object JournalEntryDataSubclassFilter : (KClass<*>) -> Boolean {
  /**
   * isSubclassOf also returns true for the class itself, so JournalEntryData itself passes.
   */
  override fun invoke(it: KClass<*>): Boolean {
    return it.isSubclassOf(JournalEntryData::class)
  }
}
