package enums

/**
 * What a tap on the categories screens means; the holders send one with its payload to the
 * screen's click callback.
 */
enum class EnumCategoryClickType {
    ADD_TO_FAVOURITE,
    CATEGORY,
    DEEPLINK,
    FAVOURITE,
    MERCHANT,
    MERCHANT_DETAILS,
    OUTLET_CLICK;

    /**
     * The names the holders send, for the same taps the categories screen handles under the
     * names above: a banner (its deep link) and a section's "show all" (the category).
     */
    companion object {
        val BANNER = DEEPLINK
        val SHOW_ALL = CATEGORY
    }
}
