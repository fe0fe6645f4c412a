/*
 * Applies a year filter: it records the chosen year on the fragment first, then reloads
 * redemptions for that year.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

internal class RedemptionHistoryFilterCallback(
    private val redemptionHistoryListFragment: RedemptionHistoryListFragment
) : (String) -> Unit {

    override fun invoke(p1: String) {
        val year = p1
        redemptionHistoryListFragment.selectedYear = year
        redemptionHistoryListFragment.loadRedemptions(year)
    }

}
