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
    LOCATION_PERMISSION,
    MAZHARAK_CARD,
    MORE_ITEM,
    SEARCH,
    SEARCH_CLICK,
    SHOW_ALL,
    TYPE_NAVIGATE_DEEPLINK,
    TYPE_NAVIGATE_OUTLET,
    VIP_ITEM_CLICK,
    VIP_SERVICES
}
