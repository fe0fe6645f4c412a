/*
 * Shows a full-height sheet that lists countries of residence from stored success data, marks the
 * stored country code as selected, filters the list from the search field, and reports a newly
 * chosen country to the constructor callback when save is pressed. readArguments supplies the
 * title, and bindContent fills the lazily built adapter. Adapter clicks go to countryCallBack,
 * which records the pick and moves the selected flag. The save click then compares that pick with
 * the stored code before calling back and dismissing.
 */
package app.verifyidentity

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.account.model.CountryOfResidence
import app.adapters.CountryAdapter
import app.prefs.AppPreferences
import app.ui.binding.SheetCountryPickerBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CountryPickerSheet(
    private val onCountryClick: (CountryOfResidence) -> Unit = {}
) : BaseBindingSheet<SheetCountryPickerBinding>(SheetCountryPickerBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    @Inject
    lateinit var appSharedStorage: AppPreferences

    private var title: String = ""
    // Stays null until a list item is clicked, so pressing save without a click reports nothing
    // and only closes the sheet.
    private var selectedCountry: CountryOfResidence? = null

    override fun shouldExpandFully(): Boolean = true

    override fun readArguments() {
        title = arguments?.getString("title", "") ?: ""
    }

    override fun bindClicks() {
        binding.btnSave.setOnClickListener(this)
        binding.topBar.ivBack.setOnClickListener(this)
    }

    override fun bindContent() = with(binding) {
        topBar.tvTitle.text = title
        topBar.ivLocation.isGone = true
        topBar.ivSearch.isGone = true
        topBar.ivMenu.isGone = true
        topBar.ivBack.isVisible = true
        val selectedCountryCode = appSharedStorage.getString(appSharedStorage.KEY_COUNTRY_CODE)
        rvCountries.adapter = countryAdapter
        appSharedStorage.successData?.countryOfResidence?.let { countryOfResidence ->
            if (selectedCountryCode.isNotEmpty()) {
                // Only the first entry whose code matches the stored one is flagged; with no
                // stored code, no row starts selected.
                countryOfResidence.firstOrNull { it.countryCode == selectedCountryCode }?.isSelected =
                    true
            }
            countryAdapter.addItems(countryOfResidence)
        }
        etSearch.doAfterTextChanged { countryAdapter.filter.filter(it.toString()) }
    }

    override fun onClick(v: View?) = when (v) {
        binding.topBar.ivBack -> {
            dismiss()
        }

        binding.btnSave -> {
            // The callback fires only for a clicked country whose code differs from the stored
            // one; re-picking the current country just closes the sheet.
            if (selectedCountry != null && appSharedStorage.getString(appSharedStorage.KEY_COUNTRY_CODE) != selectedCountry?.countryCode) {
                selectedCountry?.let { onCountryClick(it) }
            }
            dismiss()
        }

        else -> {}
    }

    // Built lazily so requireContext runs only when bindContent first touches it, after the sheet
    // is attached.
    private val countryAdapter by lazy {
        CountryAdapter(requireContext(), ::countryCallBack)
    }

    companion object

    private fun countryCallBack(position: Int, item: Any) {
        when (item) {
            is CountryOfResidence -> {
                selectedCountry = item
                // Deselect previous selection
                countryAdapter.items.find { it.isSelected }?.let {
                    it.isSelected = false
                    val unselectIndex = countryAdapter.items.indexOf(it)
                    // indexOf gives -1 when the item is not in the list, so the redraw is skipped
                    // then.
                    if (unselectIndex >= 0) countryAdapter.notifyItemChanged(unselectIndex)
                }
                // Select the clicked item
                countryAdapter.items[position].isSelected = true
                countryAdapter.notifyItemChanged(position)
            }
        }
    }

}
