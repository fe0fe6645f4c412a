package app.ui.loading

// Content type of every item is null; the index is still looked up in the list
class ListItemAccessor(val list: List<Any?>) : (Int) -> Any? by { index ->
    list[index]
    /**
     * The list lookup still runs, so an out-of-range index throws even though null is returned.
     */
    null
}
