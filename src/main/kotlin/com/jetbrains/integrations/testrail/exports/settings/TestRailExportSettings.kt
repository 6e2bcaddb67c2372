package com.jetbrains.integrations.testrail.exports.settings

import com.jetbrains.integrations.core.exports.settings.ExportSettings
import com.jetbrains.integrations.testrail.TestRailConnectionSettings

/** Export a session report's results to the TestRail server of [connection]. */
class TestRailExportSettings(override val connection: TestRailConnectionSettings) : ExportSettings
