/*
 * Walks a built step tree by keeping the current node in one reactive property. currentStep and
 * the three has flags are mapped from that property with select, so each move updates them, and
 * currentStep wraps the node's index, depth and value in a new InnerIndexedStep. Each goto method
 * moves to the first child, next sibling or parent and returns true if that node exists. Otherwise
 * it returns false and stays where it is.
 */
package com.jetbrains.test.assist.model.sessions.guided.steps.navigation

import com.jetbrains.collections.TreeBasedCollection
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.reactive.reactive
import com.jetbrains.reactive.select
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.IndexedTestSessionStep
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.TestSessionStep

class HierarchicalLinkedListStepsNavigator(list: TreeBasedCollection<TestSessionStep>) : StepsNavigator {
    private class InnerIndexedStep(
        override val index: Int,
        override val depth: Int,
        override val sessionStep: TestSessionStep
    ) : IndexedTestSessionStep

    /**
     * Starts at the collection's first node.
     */
    private val currentNode = list.first.reactive()

    override val currentStep: IProperty<IndexedTestSessionStep> = currentNode.select {
        InnerIndexedStep(it.index, it.depth, it.value)
    }

    override val hasSubStep: IProperty<Boolean> = currentNode.select { it.firstChild != null }
    override val hasNextStep: IProperty<Boolean> = currentNode.select { it.next != null }
    override val hasParentStep: IProperty<Boolean> = currentNode.select { it.parent != null }

    override fun gotoSubStep(): Boolean {
        currentNode.value.firstChild?.let {
            currentNode.value = it
            return true
        }
        return false
    }

    override fun gotoNextStep(): Boolean {
        currentNode.value.next?.let {
            currentNode.value = it
            return true
        }
        return false
    }

    override fun gotoParentStep(): Boolean {
        currentNode.value.parent?.let {
            currentNode.value = it
            return true
        }
        return false
    }
}
