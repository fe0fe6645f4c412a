/*
 * On selection, highlights the given index in the thumbnail adapter, refreshes every row, and
 * shows the pager page at that same index.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import databinding.FragmentGalleryBinding

class ThumbnailSelectCallback(private val fragment: GalleryFragment) : (String, Int) -> Unit {
	override fun invoke(thumbnailUrl: String, index: Int) {
		fragment.thumbnailAdapter.setSelectedPosition(index)
		fragment.thumbnailAdapter.notifyDataSetChanged()
		(fragment.binding as FragmentGalleryBinding).viewPager.currentItem = index
	}
}
