/*
 * Lazy log messages for a CardListFragment. Each class holds the fragment and, when invoked, reads
 * its logTag at that moment, so the string is only built if a logger calls the function.
 */
package app.observers

/** The inbox's log lines. */
class CardsChangedLog(val f: CardListFragment) : () -> String {
    override fun invoke() = "${f.logTag} onChanged() : cards changed"
}

class NoCardsLog(val f: CardListFragment) : () -> String {
    override fun invoke() = "${f.logTag} onChanged() : no cards to show"
}

class CardsErrorLog(val f: CardListFragment) : () -> String {
    override fun invoke() = "${f.logTag} onChanged() : "
}

class NewUpdatesLog(val f: CardListFragment) : () -> String {
    override fun invoke() = "${f.logTag} onUpdate() : new cards"
}

/**
 * hasUpdates is fixed when the object is built, while the filter is read from the fragment each
 * time the message is invoked.
 */
class SearchFilter(val f: CardListFragment, val hasUpdates: Boolean) : () -> String {
    override fun invoke() = "${f.logTag} onSyncComplete() : filter ${f.filter}, has updates: $hasUpdates"
}
