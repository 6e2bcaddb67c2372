/*
 * Read-only tree, exposed as its first node, node count, and iterables of values and nodes.
 */
package com.jetbrains.collections

interface TreeBasedCollection<out T> : Iterable<T> {
    val first: TreeBasedCollectionNode<T>
    val count: Int
    val nodes: Iterable<TreeBasedCollectionNode<T>>
}
