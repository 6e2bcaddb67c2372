package com.jetbrains.reactive

import com.jetbrains.collections.TreeBasedCollectionNode
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/*
 * `x.reactive()`: a property that starts with x. The receivers are bounded, so that a plain
 * `reactive()` inside a class still means the empty property of RdExtensions.
 */
fun <T : Comparable<T>> T.reactive(): IProperty<T> = Property(this)

fun <T> TreeBasedCollectionNode<T>.reactive(): IProperty<TreeBasedCollectionNode<T>> = Property(this)
