/*
 * Binds one review: avatar, name, star rating, comment and creation time, all read from the
 * MerchantRating.
 */
package ui.adapters

import app.common.BaseViewHolder
import app.merchant.MerchantRating
import app.ui.binding.ReviewBinding
import app.ui.util.loadDrawableResource
import util.loadImageWithDefaults
import alraro.esaad.ae.esaad_alraro.R
import java.util.ArrayList

class ReviewViewHolder(val binding: ReviewBinding) :
    BaseViewHolder<MerchantRating>(binding.root) {
    override fun bind(position: Int, data: ArrayList<MerchantRating>) {
        val binding = binding
        val merchantRating = data[position]
        // avatar icon
        var avatar = merchantRating.getProfileImage()
        // Only a null image falls back to the bundled no-profile drawable; any other value goes to
        // the loader.
        if (avatar != null) {
            binding.ivProfile.loadImageWithDefaults(avatar, isProfile = true)
        } else {
            binding.ivProfile.loadDrawableResource(R.drawable.ic_no_profile)
        }
        binding.name.text = merchantRating.getName()
        // A missing rating shows as five stars.
        binding.ratingBar.rating = merchantRating.getRating()?.toFloat() ?: 5.0f
        binding.comment.text = merchantRating.getComment()
        binding.createdAt.text = merchantRating.getCreatedAt()
    }
}
