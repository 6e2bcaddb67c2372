package com.jetbrains.integrations.core.exports.settings

/** What an export needs besides the report: where to, and the details the user gave. */
interface ExportSettings
