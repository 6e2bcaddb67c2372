package com.jetbrains.test.assist.model.persistance.session.json

import kotlin.reflect.KClass

/**
 * Keeps only classes that are not abstract.
 */
internal object NonAbstractClassFilter : (KClass<*>) -> Boolean {
  /**
   * Returns true unless the class is declared abstract; for use as a filter predicate.
   */
  override fun invoke(it: KClass<*>): Boolean {
    return !it.isAbstract
  }
}
