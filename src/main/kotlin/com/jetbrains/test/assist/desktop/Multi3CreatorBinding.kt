/*
 * Adapts a four-parameter creator into a Kodein binding body whose three arguments come packed in
 * one Multi3.
 */
package com.jetbrains.test.assist.desktop

import org.kodein.di.Multi3
import org.kodein.di.bindings.BindingKodein

internal class Multi3CreatorBinding(private val creator: (BindingKodein<*>, Any?, Any?, Any?) -> Any) :
  Function2<BindingKodein<*>, Multi3<*, *, *>, Any> {
  /**
   * Tuple fields reach the creator positionally, a1 then a2 then a3.
   */
  override fun invoke(receiver: BindingKodein<*>, it: Multi3<*, *, *>): Any = creator(receiver, it.a1, it.a2, it.a3)
}
