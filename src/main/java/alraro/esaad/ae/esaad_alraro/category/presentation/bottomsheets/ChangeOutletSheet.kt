/*
 * Shows a bottom sheet listing merchant outlets passed in its arguments and reports the chosen
 * outlet through the constructor callback. initViews reads the list into outlets, which
 * setListeners then copies into the adapter, so initViews must run first. observeData routes the
 * close control and the change button to onClick.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R
import app.ui.binding.SheetChangeOutletBinding
import app.common.BaseBottomSheet
import app.merchant.MerchantOutlet
import app.adapters2.OutletAdapter

@Suppress("DEPRECATION")
class ChangeOutletSheet(
    private val onClickCta: (MerchantOutlet) -> Unit = {}
) : BaseBottomSheet<SheetChangeOutletBinding>(SheetChangeOutletBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A system-recreated sheet has no callback to report to, so it is closed.
        if (savedInstanceState != null) dismiss()
    }

    // Lazy, so requireContext is only called after the sheet is attached; the callback gets this
    // sheet as its target.
    private val adapter: OutletAdapter by lazy {
        OutletAdapter(
            requireContext(), ChangeOutletSheetCallback(this)
        )
    }

    private var outlets: ArrayList<MerchantOutlet>? = null

    // Set by the adapter callback when an outlet is picked
    var selectedOutlet: MerchantOutlet? = null

    companion object;

    override fun initViews() {
        arguments?.run {
            getString("source_screen")
            // API 33 and later use the typed overload; older versions fall back to the deprecated
            // one, which the class-level suppression covers.
            outlets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelableArrayList("outlets_list_data", MerchantOutlet::class.java)
            else
                getParcelableArrayList("outlets_list_data")
        }
    }

    override fun observeData() {
        (binding.ilTopBar.payload as MaterialTextView).setOnClickListener(this)
        binding.btnChange.setOnClickListener(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setListeners() {
        (binding.ilTopBar.contentView as MaterialTextView).text = requireContext().getString(R.string.change_outlet)
        // With no list in the arguments, outlets stays null and the list view never gets an
        // adapter.
        outlets?.run {
            binding.rvOutlets.adapter = adapter
            adapter.items.let {
                // Clearing first means a repeated call replaces the items instead of appending
                // duplicates.
                if (it.isEmpty()) it.addAll(this) else {
                    it.clear()
                    it.addAll(this)
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClick(target: View) {
        when (target) {
            (binding.ilTopBar.payload as MaterialTextView) -> dismiss()
            binding.btnChange -> {
                // With no outlet selected, the tap does nothing and the sheet stays open.
                selectedOutlet?.run {
                    onClickCta.invoke(this)
                    dismiss()
                }
            }
        }
    }
}
