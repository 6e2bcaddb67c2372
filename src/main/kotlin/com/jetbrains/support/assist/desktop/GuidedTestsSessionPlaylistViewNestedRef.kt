/*
 * Captures GuidedTestsSessionPlaylistView in a TypeReference superclass signature, which survives
 * generic type erasure.
 */
package com.jetbrains.support.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.TypeReference

class GuidedTestsSessionPlaylistViewNestedRef: TypeReference<GuidedTestsSessionPlaylistView>()
