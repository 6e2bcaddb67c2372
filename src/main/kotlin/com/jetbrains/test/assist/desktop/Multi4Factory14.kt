package com.jetbrains.test.assist.desktop

// Unpacks the argument tuple and passes its parts to the creator.
class Multi4Factory14(private val creator: kotlin.jvm.functions.Function5<org.kodein.di.bindings.BindingKodein<*>, Any?, Any?, Any?, Any?, Any>) : kotlin.jvm.functions.Function2<org.kodein.di.bindings.BindingKodein<*>, org.kodein.di.Multi4<*, *, *, *>, Any> {
    /**
     * Parts pass in order a1 to a4 and stay untyped; the creator must cast them.
     */
    override fun invoke(receiver: org.kodein.di.bindings.BindingKodein<*>, it: org.kodein.di.Multi4<*, *, *, *>): Any = creator.invoke(receiver, it.a1, it.a2, it.a3, it.a4)
}
