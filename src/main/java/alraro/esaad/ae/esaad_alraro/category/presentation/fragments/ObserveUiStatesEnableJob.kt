package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import com.google.android.material.imageview.ShapeableImageView

/**
 * Re-enables the header action image of the outlet list.
 */
class ObserveUiStatesEnableJob(private val fragment: OutletListFragment) {
    /**
     * The cast throws if the header action view is not a ShapeableImageView.
     */
    fun run() {
        (OutletListFragment.requireBinding(fragment).headerLayout.actionImageView as ShapeableImageView).isEnabled = true
    }
}
