/*
 * Declares the file-chooser filters for bundle and session-report files as top-level values,
 * compiled into the Java class MainViewKt.
 */
@file:JvmName("MainViewKt")

package com.jetbrains.support.assist.desktop.views

import javafx.stage.FileChooser

val bundleExtensionFilter = FileChooser.ExtensionFilter("Bundle", "*.bundle")
val sessionReportExtensionFilter = FileChooser.ExtensionFilter("Session Report", "*.report")
val sessionReportExtensionFilterForSave = FileChooser.ExtensionFilter(
    "Session Report", "*.report")
