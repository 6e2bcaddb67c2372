/*
 * Builds a tree one node at a time around a cursor: startFrom creates the root-level first node,
 * appendNext adds a sibling after the cursor, appendChild adds the cursor's first child and
 * descends, and gotoParent climbs back up. Each node takes the next value of a running counter as
 * its index, so indices follow the depth-first order later used for iteration. build wraps the
 * first node and the count in InnerMultiLevelCollection, whose iterators walk the links lazily
 * instead of copying nodes.
 */
package com.jetbrains.collections

class TreeBasedCollectionBuilder<T> private constructor() {

    interface MutableMultiLevelListNode<T> : TreeBasedCollectionNode<T> {
        override var next: TreeBasedCollectionNode<T>?
        override var firstChild: TreeBasedCollectionNode<T>?
        override var parent: TreeBasedCollectionNode<T>?
    }

    private class Node<T>(override val value:T,
                          override val index:Int,
                          override val depth:Int) : MutableMultiLevelListNode<T> {

        /**
         * Links are write-once: a second assignment throws, so a node gets at most one sibling,
         * one first child and one parent.
         */
        override var next: TreeBasedCollectionNode<T>? = null
            set(value) {
                if (field != null) throw IllegalStateException("Failed to set 'next' property value. Value can be set only once.")
                field = value
            }

        override var firstChild: TreeBasedCollectionNode<T>? = null
            set(value) {
                if (field != null) throw IllegalStateException("Failed to set 'firstChild' property value. Value can be set only once.")
                field = value
            }

        override var parent: TreeBasedCollectionNode<T>? = null
            set(value) {
                if (field != null) throw IllegalStateException("Failed to set 'parent' property value. Value can be set only once.")
                field = value
            }
    }

    private lateinit var first: Node<T>
    /**
     * This is the node the next append attaches to, and depth tracks its depth.
     */
    private var mutableCurrent: Node<T>? = null

    private var count = 0
    private var depth = 0

    /**
     * The new sibling keeps the cursor's depth, and connectNext gives it the cursor's parent.
     */
    fun appendNext(value: T) {
        if (mutableCurrent == null ) {
            first = Node(value, count++, depth)
            mutableCurrent = first
        }
        else {
            val newNode = Node(value, count++, depth)
            connectNext(mutableCurrent!!, newNode )
            mutableCurrent = newNode
        }
    }

    /**
     * Calling this on a node that already has a child throws from the firstChild setter, so
     * further children must be added with appendNext.
     */
    fun appendChild(value: T) {
        if (mutableCurrent == null ) {
            throw IllegalStateException("Failed to add child node. Current node is null.")
        }
        val newNode = Node(value, count++, ++depth)
        addSubNode(mutableCurrent!!, newNode)
        mutableCurrent = newNode
    }

    /**
     * At top level the parent is null, so the cursor becomes null and later appendChild,
     * gotoParent or build calls throw.
     */
    fun gotoParent() {
        mutableCurrent ?: throw IllegalStateException("Failed to point to parent node. Current node is null.")
        depth--
        mutableCurrent = mutableCurrent!!.parent as Node<T>?
    }

    fun build() : TreeBasedCollection<T> {
        if (mutableCurrent == null) {
            throw IllegalStateException("Failed to build hierarchical linked list. Nothing to build.")
        }

        return InnerMultiLevelCollection(first, count)
    }

    class InnerMultiLevelCollection<T>(override val first: TreeBasedCollectionNode<T>,
                                       override val count: Int) :TreeBasedCollection<T> {

        /**
         * This adapts the node walk to values, and since it is its own Iterable, each instance is
         * traversed only once.
         */
        inner private class HierarchicalLinkedListIterator(private val nodesIterator: HierarchicalLinkedListNodesIterator) : Iterable<T>, Iterator<T> {
            override fun iterator() = this
            override fun hasNext() = nodesIterator.hasNext()
            override fun next() = nodesIterator.next().value
        }

        override fun iterator() : Iterator<T> = HierarchicalLinkedListIterator(HierarchicalLinkedListNodesIterator())
        override val nodes: Iterable<TreeBasedCollectionNode<T>> get() = HierarchicalLinkedListNodesIterator()

        inner private class HierarchicalLinkedListNodesIterator : Iterator<TreeBasedCollectionNode<T>>, Iterable<TreeBasedCollectionNode<T>> {
            private var current : TreeBasedCollectionNode<T>
            // This starts as true so that the first node is returned without moving, and null
            // means moveNext has not yet run for the coming element.
            private var cachedHasNext : Boolean? = true

            init {
                current = first
            }

            override fun iterator() : Iterator<TreeBasedCollectionNode<T>> = this

            // Depth-first step: descend to the first child, otherwise to the next sibling of the nearest ancestor that has one
            private fun moveNext(): Boolean {
                val sub = current.firstChild
                if (sub != null) {
                    current = sub
                    return true
                }

                // For example, with a(b,c),d, from c next is null, so the walk climbs to a, whose
                // next is d; from d the parent is null and iteration ends.
                while (current.next == null) {
                    val parent = current.parent
                    if (parent == null) {
                        return false
                    }
                    current = parent
                }

                current = current.next!!
                return true
            }

            override fun hasNext(): Boolean {
                cachedHasNext = cachedHasNext ?: moveNext()
                return cachedHasNext!!
            }

            override fun next(): TreeBasedCollectionNode<T> {
                // This returns current after any pending move, then clears the cache so the
                // following hasNext or next advances.
                cachedHasNext = cachedHasNext ?: moveNext()
                try {
                    return current
                }
                finally {
                    cachedHasNext = null
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T> startFrom(value:T) :  TreeBasedCollectionBuilder<T> {
            val builder = TreeBasedCollectionBuilder<T>()
            builder.appendNext(value)
            return builder
        }
    }

    private fun connectNext(current: MutableMultiLevelListNode<T>, next: MutableMultiLevelListNode<T>) {
        assert (current.next == null)
        assert (next.parent == null)
        current.next = next
        // Siblings share their chain's parent, which lets moveNext climb from the last sibling
        // straight to the ancestor.
        next.parent = current.parent
    }

    private fun addSubNode(current: MutableMultiLevelListNode<T>, subNode: MutableMultiLevelListNode<T>) {
        assert (current.firstChild == null)
        assert (subNode.parent == null)
        current.firstChild = subNode
        subNode.parent = current
    }
}
