/*
 * Turns nested test steps into a TreeBasedCollection through a depth-first walk that maps each
 * step once, in pre-order. A stack keeps one iterator per open container, and the builder's cursor
 * follows it: appendChild descends, appendNext adds a sibling, and gotoParent climbs when a level
 * ends. For example, [A, C[B1, B2], D] gives A, then C, then child B1, then sibling B2, back up to
 * C, then D.
 */
@file:JvmName("StepsIndexingKt")

package com.jetbrains.test.assist.model.sessions.guided.steps.indexing

import com.jetbrains.collections.TreeBasedCollection
import com.jetbrains.collections.TreeBasedCollectionBuilder
import com.jetbrains.collections.emptyHierarchicalLinkedList
import com.jetbrains.tests.specification.steps.StepExecutionMode
import com.jetbrains.tests.specification.steps.TestCaseStep
import com.jetbrains.tests.specification.steps.TestStepsContainer
import java.util.Stack

fun <TreeBasedCollectionItem> TestStepsContainer.buildStepsHierarchy(
    toTreeBasedCollectionItem: (TestCaseStep) -> TreeBasedCollectionItem
): TreeBasedCollection<TreeBasedCollectionItem> {
    // Depth-first walk over nested step containers, keeping one iterator per nesting level.
    val iteratorsStack = Stack<Iterator<TestCaseStep>>()
    iteratorsStack.push(this.steps.iterator())

    fun currentIterator() = iteratorsStack.peek()

    if (currentIterator().hasNext()) {
        var currentItem = currentIterator().next()
        val builder = TreeBasedCollectionBuilder.startFrom(
            toTreeBasedCollectionItem(currentItem)
        )

        // Set after a level is popped: currentItem was already visited, so the next pass only
        // looks for a sibling.
        var isPoppedUp = false

        while (iteratorsStack.isNotEmpty()) {
            if (isPoppedUp)
                isPoppedUp = false
            else if (currentItem is TestStepsContainer) {
                iteratorsStack.push(currentItem.steps.iterator())
                if (currentIterator().hasNext()) {
                    currentItem = currentIterator().next()
                    builder.appendChild(
                        toTreeBasedCollectionItem(currentItem)
                    )
                    continue
                }
                // An empty container drops its iterator here, and the walk checks for a sibling at
                // the container's own level.
                iteratorsStack.pop()
            }

            if (currentIterator().hasNext()) {
                currentItem = currentIterator().next()
                builder.appendNext(
                    toTreeBasedCollectionItem(currentItem)
                )
                continue
            }

            // The top level has no parent, so popping its iterator empties the stack and ends the
            // loop.
            if (iteratorsStack.size > 1)
                builder.gotoParent()

            iteratorsStack.pop()
            isPoppedUp = true
        }

        return builder.build()
    }

    // No steps at all: the hierarchy holds a single placeholder step.
    return emptyHierarchicalLinkedList(
        toTreeBasedCollectionItem(object : TestCaseStep(StepExecutionMode.Toggle, "no steps") {})
    )
}
