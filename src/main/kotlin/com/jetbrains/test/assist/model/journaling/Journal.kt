/*
 * In-memory journal that keeps entries in an observable list and gives each added entry the next
 * id. It removes entries by id or by instance, and it acts as its own read view and modification
 * service.
 */
package com.jetbrains.test.assist.model.journaling

import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.reactive.mutableList
import com.jetbrains.test.processing.journaling.JournalEntry
import com.jetbrains.time.Timer
import java.util.concurrent.atomic.AtomicLong

class Journal @JvmOverloads constructor(val timer: Timer = Timer()) : JournalView, JournalModificationService {
    private val entriesList: IMutableViewableList<JournalEntry> = mutableList()
    /**
     * Ids start at 0 and rise by one per added entry; getAndIncrement keeps them distinct even
     * when adds race.
     */
    private val entryIdGenerator = AtomicLong()

    override val journal: JournalView get() = this

    override val entries: IViewableList<JournalEntry> get() = entriesList

    internal fun addEntry(journalEntry: JournalEntry) {
        // The check for a future timestamp runs only when JVM assertions are enabled.
        assert(journalEntry.timestamp <= timer.snap()) { " Future event is trying to be written to journal" }
        // The id is set before the list add, so list observers never see an entry without one.
        journalEntry.setId(entryIdGenerator.getAndIncrement())
        entriesList.add(journalEntry)
    }

    override fun removeEntry(entryId: Long) {
        // An unknown id removes nothing.
        entriesList.firstOrNull { it.id == entryId }?.let { removeEntry(it) }
    }

    override fun removeEntry(journalEntry: JournalEntry) {
        entriesList.remove(journalEntry)
    }
}
