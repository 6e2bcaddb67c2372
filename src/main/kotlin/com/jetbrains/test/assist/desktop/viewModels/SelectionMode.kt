/*
 * Caps how many tests a selection may start a session with.
 */
package com.jetbrains.test.assist.desktop.viewModels

enum class SelectionMode(val count: Int) {
    Single(1),
    Multiple(Int.MAX_VALUE)
}
