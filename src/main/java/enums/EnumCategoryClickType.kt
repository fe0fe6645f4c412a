/*
 * Tap kinds for the categories screens. The companion names are aliases that resolve to these four
 * constants, so an alias and its base are the same value.
 */
package enums

/**
 * What a tap on the categories screens means; the holders send one with its payload to the
 * screen's click callback. The search screen tells them apart by ordinal: 2 opens the merchant,
 * 3 toggles the favourite.
 */
enum class EnumCategoryClickType {
    /**
     * Declaration order fixes the ordinals the search screen matches, so inserting or reordering
     * entries above FAVOURITE changes its behaviour.
     */
    CATEGORY,
    DEEPLINK,
    MERCHANT,
    FAVOURITE;

    /**
     * The names the holders send, for the same taps the categories screen handles under the
     * names above: a banner (its deep link) and a section's "show all" (the category); and the
     * names the outlet list's and search's callbacks handle for an outlet row's tap and its
     * favourite box.
     */
    companion object {
        val BANNER = DEEPLINK
        val SHOW_ALL = CATEGORY
        val MERCHANT_DETAILS = MERCHANT
        val OUTLET_CLICK = MERCHANT
        val ADD_TO_FAVOURITE = FAVOURITE
    }
}
