package app.di.fragments

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.ContactUsFragment

/**
 * Item click on the contact topic list in ContactUsFragment. Looks up the
 * picked topic name in `contactTypes` (case-insensitive match on the name),
 * stores the matching `type`, then calls `updateSubmitState()`.
 */
class ContactTopicItemClickListener(
    private val adapter: ArrayAdapter<*>,
    private val fragment: ContactUsFragment,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        ContactUsFragment.DEFAULT_POSITION
        // A null item becomes "", which matches only a type whose name is also empty.
        val picked = adapter.getItem(position) as String? ?: ""
        // First case-insensitive name match wins if names repeat.
        val matched = fragment.contactTypes.firstOrNull {
            it.name?.lowercase() == picked.lowercase()
        }
        // With no match the previous type stays, yet the selection is still refreshed.
        if (matched != null) {
            fragment.type = matched.type
        }
        fragment.updateSubmitState()
    }
}
