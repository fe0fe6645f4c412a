/*
 * Handles a thumbnail pick by marking that index selected in the gallery's thumbnail adapter,
 * redrawing the whole list, then moving the pager to it.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import databinding.FragmentGalleryBinding

class ThumbnailPageCallback(private val fragment: GalleryFragment) : (String, Int) -> Unit {
	override fun invoke(thumbnailUrl: String, index: Int) {
		fragment.thumbnailAdapter.setSelectedPosition(index)
		fragment.thumbnailAdapter.notifyDataSetChanged()
		(fragment.binding as FragmentGalleryBinding).viewPager.currentItem = index
	}
}
