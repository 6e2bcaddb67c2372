package com.jetbrains.test.assist.desktop

// Unpacks the argument tuple and passes its parts to the creator.
class Multi3Factory11(private val creator: kotlin.jvm.functions.Function4<org.kodein.di.bindings.BindingKodein<*>, Any?, Any?, Any?, Any>) : kotlin.jvm.functions.Function2<org.kodein.di.bindings.BindingKodein<*>, org.kodein.di.Multi3<*, *, *>, Any> {
    /**
     * Parts pass in order a1, a2, a3 and stay untyped; the creator must cast them.
     */
    override fun invoke(receiver: org.kodein.di.bindings.BindingKodein<*>, it: org.kodein.di.Multi3<*, *, *>): Any = creator.invoke(receiver, it.a1, it.a2, it.a3)
}
