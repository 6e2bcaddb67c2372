/*
 * Captures GuidedTestsSessionPlaylistView as a Kodein generic type token through a TypeReference
 * subclass.
 */
package com.jetbrains.test.assist.desktop

import com.jetbrains.test.assist.desktop.views.sessions.GuidedTestsSessionPlaylistView

import org.kodein.di.TypeReference

private class GuidedTestsSessionPlaylistViewRef21 : TypeReference<GuidedTestsSessionPlaylistView>()
