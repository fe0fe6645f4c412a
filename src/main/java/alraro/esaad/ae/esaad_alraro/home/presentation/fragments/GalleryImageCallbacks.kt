/*
 * Opens the gallery screen from news details, passing the current article's full image list and
 * the index that was tapped.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import alraro.esaad.ae.esaad_alraro.R

class GalleryImageCallbacks(
    private val fragment: NewsDetailsFragment
) : (String, Int) -> Unit {

    override fun invoke(url: String, position: Int): Unit = with(fragment) {

        findNavController().navigate(
            R.id.action_newsDetailsFragment_to_galleryFragment2,
            Bundle().apply {
                // A missing article or a missing image list sends an empty list, not null.
                putStringArrayList("url_List", newsDetails?.images ?: ArrayList())
                putInt("position", position)
            }
        )
    }
}
