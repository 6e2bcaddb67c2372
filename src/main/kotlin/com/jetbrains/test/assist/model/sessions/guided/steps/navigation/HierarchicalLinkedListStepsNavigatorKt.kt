/*
 * Gives a built step tree a navigator: each call creates a new
 * HierarchicalLinkedListStepsNavigator positioned at the tree's first node.
 */
@file:JvmName("HierarchicalLinkedListStepsNavigatorKt")

package com.jetbrains.test.assist.model.sessions.guided.steps.navigation

import com.jetbrains.collections.TreeBasedCollection
import com.jetbrains.test.assist.model.sessions.guided.steps.indexing.TestSessionStep

fun TreeBasedCollection<TestSessionStep>.getNavigator(): StepsNavigator
        = HierarchicalLinkedListStepsNavigator(this)
