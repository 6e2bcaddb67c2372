/*
 * Tree node: a value with its index and depth, linked to its next sibling, first child and parent.
 */
package com.jetbrains.collections

interface TreeBasedCollectionNode<out T> {
    val index:Int
    val depth:Int
    val value:T
    val next: TreeBasedCollectionNode<T>?
    val firstChild: TreeBasedCollectionNode<T>?
    val parent: TreeBasedCollectionNode<T>?
}
