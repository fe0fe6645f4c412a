/*
 * Fills one transaction row from a redemption history entry: merchant image, outlet, address,
 * date, reference code and amount, hiding optional texts that are empty. Items flagged special
 * also get the tag image from the app config, and show their amount section only when their
 * special discount is positive.
 */
package app.viewholders

import android.view.Gravity
import android.view.View
import app.common.BaseViewHolder
import app.ui.binding.TransactionItemBinding
import app.ui.util.getAppComponent
import app.ui.util.isRtl
import app.ui.util.loadImage
import app.ui.util.setOnClick
import alraro.esaad.ae.esaad_alraro.R
import model.RedemptionHistory

class TransactionViewHolder(val binding: TransactionItemBinding)
    : BaseViewHolder<RedemptionHistory>(binding.root) {

    override fun bind(position: Int, data: ArrayList<RedemptionHistory>) {
        val item = data[position]
        binding.apply {
            ivMerchant.loadImage(item.merchantImage.orEmpty())
            tvOutletName.text = item.outletName
            val percentageDiscount = item.percentageDiscount
            tvPercentageDiscount.apply {
                // Hidden when the discount is null or empty, so no blank label takes up space.
                visibility = if (percentageDiscount.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = item.percentageDiscount
            }
            tvAddress.text = item.address

            tvRedemptionDatetime.apply {
                text = item.redemptionDatetime
                if (isRtl()) gravity = Gravity.END
            }
            // Falls back to the generic label when the item brings no title of its own; the amount
            // title below does the same.
            tvReferenceCodeTitle.text =
                item.referenceCodeTitle ?: itemView.context.getString(R.string.reference_code)
            tvReferenceCode.text = item.referenceCode
            tvTitleAmount.text =
                item.amountTitle ?: itemView.context.getString(R.string.amount_paid)
            tvAmount.apply {
                visibility = if (item.amount.isNullOrEmpty()) View.GONE else View.VISIBLE
                // For special items, the visibility set here is replaced further down by the
                // special discount check, whatever the amount holds.
                text = itemView.context.getString(R.string.res_aed, item.amount)
            }

            ivSpecialOffer.visibility = if (item.isSpecial == true) View.VISIBLE else View.GONE
            // Reset to visible on every bind, so sections hidden for an earlier special item do
            // not stay hidden for a plain one.
            tvTitleAmount.visibility = View.VISIBLE
            sectionDivider2.visibility = View.VISIBLE
            if (item.isSpecial == true) {
                binding.root.context.getAppComponent().getSuccessData()?.configs?.specialOfferTagImageUrl?.let {
                    ivSpecialOffer.loadImage(it)
                }
                // Example: "12.5" shows the amount title, amount and divider, while null, "" or
                // "0" hides all three.
                val showSpecialDiscount =
                    !item.specialDiscount.isNullOrEmpty() && item.specialDiscount!!.toDouble() > 0.0
                tvTitleAmount.visibility = if (showSpecialDiscount) View.VISIBLE else View.GONE
                tvAmount.visibility = if (showSpecialDiscount) View.VISIBLE else View.GONE
                sectionDivider2.visibility = if (showSpecialDiscount) View.VISIBLE else View.GONE
            }
            tvCopy.setOnClick(CopyReferenceCodeAction(this@TransactionViewHolder))
        }
    }
}
