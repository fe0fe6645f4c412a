/*
 * Binds one PasswordRule row: shows its label, colors the text of valid rules by screen, and
 * enables the indicator only for valid rules.
 */
package app.screen.adapter

import androidx.core.content.ContextCompat
import app.common.BaseViewHolder
import app.ui.binding.ScreenItemBinding
import model.PasswordRule
import alraro.esaad.ae.esaad_alraro.R

class ScreenViewHolder(private val binding: ScreenItemBinding, private val screenName: String) :
    BaseViewHolder<PasswordRule>(binding.root) {
    override fun bind(position: Int, data: ArrayList<PasswordRule>) {
        val item = data[position]
        binding.ruleText.run {
            text = item.label()
            if (item.isValid){
                // On the SETUP_PASSWORD screen a valid rule gets white text; on any other screen
                // name it gets black text.
                if (screenName == "SETUP_PASSWORD"){
                    setTextColor(ContextCompat.getColor(context,R.color.color_white_ffffff))
                }
                else{
                    setTextColor(ContextCompat.getColor(context,R.color.color_black_000000))
                }
            }
        }

        // The indicator's enabled state follows isValid and is set on every bind.
        binding.ruleIndicator.isEnabled = item.isValid
    }

}
