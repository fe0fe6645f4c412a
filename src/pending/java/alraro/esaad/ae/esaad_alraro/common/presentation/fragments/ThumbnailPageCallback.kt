package alraro.esaad.ae.esaad_alraro.common.presentation.fragments

import app.ui.binding.FragmentGalleryBinding

class ThumbnailPageCallback(private val fragment: GalleryFragment) : (String, Int) -> Unit {
	override fun invoke(thumbnailUrl: String, index: Int) {
		// The adapter's selection is set before the pager moves, and the full refresh redraws both
		// the old and the new highlighted thumbnail.
		fragment.thumbnailAdapter.selectedPosition = index
		fragment.thumbnailAdapter.notifyDataSetChanged()
		(fragment.binding as FragmentGalleryBinding).viewPager.currentItem = index
	}
}
