/*
 * Makes a fixed one-node collection whose only node holds emptyValue, with index and depth 0 and
 * no links, and whose count is 1.
 */
@file:JvmName("TreeBasedCollectionKt")

package com.jetbrains.collections

fun <T> emptyHierarchicalLinkedList(emptyValue: T) : TreeBasedCollection<T> =
    object : TreeBasedCollection<T> {
        override val first = object : TreeBasedCollectionNode<T> {
            override val index = 0
            override val depth = 0
            override val value = emptyValue
            override val next: TreeBasedCollectionNode<T>? = null
            override val firstChild: TreeBasedCollectionNode<T>? = null
            override val parent: TreeBasedCollectionNode<T>? = null
        }

        override val count = 1
        // This is a list, so unlike the builder's iterators it can be traversed repeatedly.
        override val nodes : Iterable<TreeBasedCollectionNode<T>> = arrayListOf(first)
        override fun iterator() = object : Iterator<T> {
            private var isOver = false
            override fun hasNext() = !isOver
            // This yields emptyValue exactly once, and any later call throws.
            override fun next() = if (isOver) throw Exception("Failed to iterate collection. No more items exist") else {isOver = true; emptyValue }
        }
}
