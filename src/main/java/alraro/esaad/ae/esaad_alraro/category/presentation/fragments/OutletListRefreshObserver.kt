package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

/**
 * Handles a Boolean refresh signal: true opens the map through openHuaweiMap, false clears the
 * stored location.
 */
class OutletListRefreshObserver(private val fragment: OutletListFragment) : (Boolean) -> Unit {
    override fun invoke(isRefresh: Boolean) {
        if (isRefresh) {
            fragment.openHuaweiMap()
        } else {
            fragment.mAppSharedStorage.clearLocation()
        }
    }
}
