package enums

/**
 * What a tap on a category, outlet or favourites row means; the holders send one with its payload
 * to the screen's click callback.
 */
enum class EnumCategoryClickType {
    ADD_TO_FAVOURITE,
    BANNER,
    CATEGORY,
    DEEPLINK,
    FAVOURITE,
    MERCHANT,
    MERCHANT_DETAILS,
    OUTLET_CLICK,
    SHOW_ALL
}
