/*
 * Home feed tap kinds. The companion names add no constants: each resolves to an existing entry,
 * so a handler that branches on HOME_NEWS_SECTION also gets every SHOW_ALL tap.
 */
package enums

/**
 * What a tap on the home feed means; the holders send one with its payload to the screen's click
 * callback.
 */
enum class EnumHomeClickType {
    FAVOURITE,
    FAV_CLICK,
    FOOTER_CLICK,
    HOME_NEWS_ITEM,
    HOME_NEWS_SECTION,
    ITEM_CLICK,
    LOCATION_NOT_NOW,
    MAZHARAK_CARD,
    SEARCH_CLICK,
    TYPE_NAVIGATE_DEEPLINK,
    TYPE_NAVIGATE_OUTLET,
    VIP_ITEM_CLICK,
    VIP_SERVICES;

    /**
     * The names the feed's holders send, for the same taps the home screen handles under the
     * names above: a section's "show all", the location card's button and the search bar; and
     * the name the search screen's category cards are handled under (a card's tap).
     */
    companion object {
        val SHOW_ALL = HOME_NEWS_SECTION
        val LOCATION_PERMISSION = LOCATION_NOT_NOW
        val SEARCH = SEARCH_CLICK
        /**
         * MORE_ITEM and ITEM_CLICK are one value, so a handler can't tell the two taps apart.
         */
        val MORE_ITEM = ITEM_CLICK
    }
}
