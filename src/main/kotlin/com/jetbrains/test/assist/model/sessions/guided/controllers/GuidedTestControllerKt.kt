/*
 * Returns the controller's first service of type T, and throws NoSuchElementException when none
 * matches.
 */
@file:JvmName("GuidedTestControllerKt")

package com.jetbrains.test.assist.model.sessions.guided.controllers

inline fun <reified T: GuidedTestSpecificService> GuidedTestController.getTestSpecificService(): T
        = this.services.filterIsInstance<T>().first()
