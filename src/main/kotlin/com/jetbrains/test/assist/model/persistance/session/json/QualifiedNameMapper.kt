package com.jetbrains.test.assist.model.persistance.session.json

import kotlin.reflect.KClass

/**
 * Converts a [KClass] to its qualified name.
 */
internal object QualifiedNameMapper : (KClass<*>) -> String? {
  /**
   * Yields null for local and anonymous classes, which have no qualified name.
   */
  override fun invoke(it: KClass<*>): String? {
    return it.qualifiedName
  }
}
