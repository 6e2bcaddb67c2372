/*
 * Abstract base for the payload carried by each JournalEntry, such as MessageEntryData.
 */
package com.jetbrains.test.processing.journaling

abstract class JournalEntryData
