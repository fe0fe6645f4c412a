/*
 * Lists HappinessMeterQuestion entries in QuestionRateViewHolder rows. Each row gets
 * onQuestionRate, which takes no arguments, so the caller learns that a rating happened but not
 * which question or value.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.QuestionRateBinding as HappinessMeterQuestionsBinding
import app.common.BaseListAdapter
import app.common.BaseViewHolder
import app.viewholders.QuestionRateViewHolder
import model.HappinessMeterQuestion

class QuestionRateAdapter(
    context: Context,
    private val onQuestionRate: () -> Unit
) : BaseListAdapter<HappinessMeterQuestion>(context) {

    val itemList = ArrayList<Any>()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val questionRateViewHolder = holder as BaseViewHolder<HappinessMeterQuestion>
        questionRateViewHolder.bind(
            position, items
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToParent false, since the RecyclerView attaches each row itself.
        val binding = HappinessMeterQuestionsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuestionRateViewHolder(binding, onQuestionRate)
    }
}
