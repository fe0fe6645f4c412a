/*
 * Shows a full-height sheet listing nationalities taken from the stored success data, lets the
 * user mark one, filters the list as the search text changes, and on Save reports the choice
 * through the constructor callback. The stored nationality code pre-marks its entry when the list
 * is filled. A tap in the adapter moves the mark and sets selectedNationality, which onClick then
 * compares with the stored code. appSharedStorage must be assigned before populateViews runs.
 */
package app.verifyidentity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import app.account.model.Nationality
import app.adapters.NationalityAdapter
import app.prefs.AppPreferences
import app.ui.binding.SheetNationalityPickerBinding

class NationalityPickerSheet(
    private val onNationalityClick: (Nationality) -> Unit = {},
) : BaseVerifySheet<SheetNationalityPickerBinding>(
    inflate = SheetNationalityPickerBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    var title: String = ""
    // Set only by a tap in the adapter and null until then, so Save reports nothing even when a
    // stored nationality was pre-marked.
    var selectedNationality: Nationality? = null
    // The caller must assign this before populateViews runs; reading it earlier throws because it
    // is lateinit.
    lateinit var appSharedStorage: AppPreferences
    // Created on first access, which needs an attached context, and then shared by the click
    // handler, populateViews and the search watcher.
    val adapter: NationalityAdapter by lazy {
        NationalityAdapter(
            requireContext(),
        ) { pos, it ->
            // Moves the selection mark from the previously selected item to the tapped one
            when (it) {
                is Nationality -> {
                    selectedNationality = it
                    // Only the first item found marked is cleared, and its index is looked up
                    // again so that notifyItemChanged redraws the right row.
                    adapter.items.find { it.isSelected }?.let {
                        it.isSelected = false
                        adapter.items.indexOf(it).let { it1 ->
                            if (it1 >= 0) {
                                adapter.notifyItemChanged(it1)
                            }
                        }
                    }
                    // The mark goes on adapter.items at the tapped position; for example, tapping
                    // row 3 while row 1 is marked redraws rows 1 and 3.
                    adapter.items[pos].isSelected = true
                    adapter.notifyItemChanged(pos)
                }
            }
        }
    }
    override fun isFullHeight(): Boolean = true
    override fun readArguments() {
        arguments?.let {
            title = it.getString("title", "")
        }
    }
    override fun bindClickListeners() {
        binding.btnSave.setOnClickListener(this)
        binding.topBar.ivBack.setOnClickListener(this)
    }
    override fun populateViews() {
        binding.topBar.tvTitle.text = title
        binding.topBar.ivLocation.isVisible = false
        binding.topBar.ivSearch.isVisible = false
        binding.topBar.ivMenu.isVisible = false
        binding.topBar.ivBack.isVisible = true
        // This local shadows the property and holds the stored code string, used only to pre-mark
        // the matching entry.
        val selectedNationality =
            appSharedStorage.getString(
                appSharedStorage.nationalityCodeKey,
            )
        binding.rvNationality.adapter = adapter
        val successData = appSharedStorage.successData
        successData?.let {
            successData.nationalitiesList?.let {
                // An empty stored code skips pre-marking, and the flag is set on the shared list's
                // element before the list is copied.
                if (selectedNationality.isNotEmpty()) {
                    it.find {
                        it.countryCode == selectedNationality
                    }?.let {
                        it.isSelected = true
                    }
                }
                // Both adapter lists receive the same copied elements, and items is cleared first
                // when an earlier call has already filled it.
                val list = it.toList()
                if (adapter.items.isEmpty()) {
                    adapter.items.addAll(list)
                    adapter.items7.addAll(list)
                } else {
                    adapter.items.clear()
                    adapter.items.addAll(list)
                    adapter.items7.addAll(list)
                }
                adapter.notifyDataSetChanged()
            }
        }
        binding.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit passes the full current text to the adapter's filter.
                    adapter.filter.filter(s.toString())
                }
            },
        )
    }
    override fun onClick(v: View?) {
        when (v) {
            binding.topBar.ivBack -> dismiss()
            binding.btnSave -> {
                // The callback fires only when a tap chose a nationality whose code differs from
                // the stored one, so picking the stored nationality again just closes the sheet.
                if (selectedNationality != null) {
                    if (appSharedStorage.getString(
                            appSharedStorage.nationalityCodeKey
                        ) != selectedNationality?.countryCode) {
                        selectedNationality?.let { onNationalityClick.invoke(it) }
                    }
                }
                dismiss()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
