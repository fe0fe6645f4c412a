/*
 * Recomputes from the fragment's question list whether the happiness-meter rating can be
 * submitted, and sets the submit button to match.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import alraro.esaad.ae.esaad_alraro.databinding.FragmentHappinessMeterRatingBinding as HappinessMeterRatingBinding

internal class HappinessMeterRatingEnabledUpdater(
    private val happinessMeterRatingFragment: HappinessMeterRatingFragment
) : () -> Unit {

    override fun invoke() {
        val binding = happinessMeterRatingFragment.binding!! as HappinessMeterRatingBinding

        // Enabled only when every question has a rating.
        val allQuestionsRated = happinessMeterRatingFragment.mHappinessMeterData.questionsList
            ?.all { it.ratingSelected }
            ?: false

        // A null list gives false, while an empty list gives true, because all over no items is
        // true.
        binding.submitButton.setEnabled(allQuestionsRated)
    }

}
