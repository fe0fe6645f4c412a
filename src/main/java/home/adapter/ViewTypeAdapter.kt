/*
 * Shows a list in which every row is the same card kind, fixed by the viewType given to the
 * constructor: 7 builds a news card, 8 an FAQ entry, and any other value an offer card.
 * getItemViewType reports that constructor value for each position, and onCreateViewHolder
 * switches on it. updateItems replaces the whole list and redraws, and binding hands each holder
 * its position with the full list. News and offer cards receive the click callback; FAQ entries do
 * not.
 */
package home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.ui.binding.AnswerBinding
import app.ui.binding.NewsItemBinding
import app.ui.binding.OfferItemBinding
import enums.EnumHomeClickType
import home.cards.FaqViewHolder
import home.cards.NewsViewHolder
import home.cards.OfferViewHolder
import home.sections.SectionItem
import androidx.viewbinding.ViewBindings as ViewFinder
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R

class ViewTypeAdapter(
    context: Context, private val viewType: Int,
    onHomeClick: (EnumHomeClickType, Any) -> Unit
) : BaseListAdapter<SectionItem>(context) {
    /**
     * Passed unchanged to the news and offer holders.
     */
    private val homeClickListener: (EnumHomeClickType, Any) -> Unit = onHomeClick

    /**
     * Both branches end with items equal to newItems in order; the empty check only skips a clear
     * that would change nothing.
     */
    fun updateItems(newItems: List<SectionItem>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
        } else {
            items.clear()
            items.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /**
     * Example: an adapter built with 8 reports 8 for every position, so RecyclerView keeps one
     * pool of FAQ holders and any holder can be reused for any row.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * The unchecked cast relies on every holder made below extending BaseViewHolder; otherwise it
     * throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<SectionItem>?)!!.bind(position, items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType here is always the constructor value, since getItemViewType returns nothing
        // else.
        return when (viewType) {
            7 -> {
                // News card: the root must be a CardView, and ivBanner, tvDate, tvDescription and
                // tvTitle are checked in that order, the first missing one throwing a
                // NullPointerException that names it.
                val view = inflater.inflate(R.layout.item_home_news, parent, false)
                val id = R.id.ivBanner
                val banner = ViewFinder.findChildViewById(view, id) as ShapeableImageView?
                if (banner != null) {
                    val id1 = R.id.tvDate
                    val date = ViewFinder.findChildViewById(view, id1) as MaterialTextView?
                    if (date != null) {
                        val id2 = R.id.tvDescription
                        val description = ViewFinder.findChildViewById(view, id2) as MaterialTextView?
                        if (description != null) {
                            val id3 = R.id.tvTitle
                            val title = ViewFinder.findChildViewById(view, id3) as MaterialTextView?
                            if (title != null) {
                                // Arguments follow the order banner, date, description, title;
                                // swapping two MaterialTextView arguments would still compile but
                                // put text in the wrong views.
                                val binding = NewsItemBinding(
                                    view as CardView, banner, date,
                                    description, title
                                )
                                NewsViewHolder(binding, homeClickListener)
                            } else {
                                val i = R.id.tvTitle
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.tvDescription
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.tvDate
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    // Lookups stop at the first missing child, so a layout missing both ivBanner
                    // and tvTitle reports only ivBanner.
                    val i = R.id.ivBanner
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            8 -> {
                // FAQ entry: ivArrow, tvAnswer, tvQuestion and view2 are checked in that order;
                // ivArrow must be a MaterialCheckBox or the cast throws.
                val view = inflater.inflate(R.layout.item_faq, parent, false)
                val id = R.id.ivArrow
                val arrow = ViewFinder.findChildViewById(view, id) as MaterialCheckBox?
                if (arrow != null) {
                    val id1 = R.id.tvAnswer
                    val answer = ViewFinder.findChildViewById(view, id1) as MaterialTextView?
                    if (answer != null) {
                        val id2 = R.id.tvQuestion
                        val question = ViewFinder.findChildViewById(view, id2) as MaterialTextView?
                        if (question != null) {
                            val id3 = R.id.view2
                            // view2 must exist, though it is looked up as a plain View and not
                            // passed to the binding; the local keeps the name systemBarBackground.
                            val systemBarBackground = ViewFinder.findChildViewById<android.view.View>(view, id3)
                            if (systemBarBackground != null) {
                                // AnswerBinding receives only the root, arrow, answer and
                                // question.
                                val binding = AnswerBinding(
                                    view as ConstraintLayout,
                                    arrow,
                                    answer,
                                    question
                                )
                                // FaqViewHolder takes no callback, so clicks on FAQ entries never
                                // reach homeClickListener through this adapter.
                                FaqViewHolder(binding)
                            } else {
                                val i = R.id.view2
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.resources.getResourceName(
                                            i
                                        )
                                    )
                                )
                            }
                        } else {
                            val i = R.id.tvQuestion
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        i
                                    )
                                )
                            )
                        }
                    } else {
                        val i = R.id.tvAnswer
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    i
                                )
                            )
                        )
                    }
                } else {
                    val i = R.id.ivArrow
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                i
                            )
                        )
                    )
                }
            }

            else -> {
                // Any type other than 7 or 8, such as 11, falls here and builds an offer card with
                // the click callback.
                val binding = OfferItemBinding.inflate(inflater, parent)
                OfferViewHolder(binding, homeClickListener)
            }
        }
    }
}
