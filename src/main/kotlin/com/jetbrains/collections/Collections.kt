/*
 * Makes identity-keyed mutable maps and read-only views over lists.
 */
package com.jetbrains.collections

import java.util.Collections
import java.util.IdentityHashMap

fun <K, V> identityMapOf(): MutableMap<K, V> = IdentityHashMap()

fun <T> List<T>.toUnmodifiableList(): List<T> = Collections.unmodifiableList(this)
