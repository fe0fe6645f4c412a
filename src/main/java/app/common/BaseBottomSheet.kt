/*
 * Base for binding-backed bottom sheets. The subclass hands in an inflater, and the view is built
 * from it in onCreateView. onViewCreated then runs the subclass hooks in a fixed order, and after
 * that it applies cancelability. The dialog's show listener asks isExpanded and isFullHeight to
 * decide how the sheet opens. A single progress dialog is created lazily and reused by
 * showProgress and hideProgress.
 */
package app.common

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.ui2.DotsProgressDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import alraro.esaad.ae.esaad_alraro.R
import ui.injection.AllFiltersBottomSheet
import alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets.ChangeOutletSheet

/**
 * Called with attachToParent false, since the fragment attaches the returned root itself.
 */
abstract class BaseBottomSheet<VB : ViewBinding>(private val bindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> VB) : BottomSheetDialogFragment(), View.OnClickListener {

    private var progress: DotsProgressDialog? = null
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: VB

    abstract fun initViews();
    abstract fun setListeners();
    abstract fun observeData();
    open fun setupExtras(){};

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StyleBottomSheet)
    }

    /**
     * By default only ChangeOutletSheet can be cancelled; other sheets must override this to allow
     * it.
     */
    open fun allowsCancel(): Boolean {
        return this is ChangeOutletSheet
    }

    open fun isExpanded(): Boolean {
        return this is ChangeOutletSheet
    }

    open fun isFullHeight(): Boolean {
        return this is AllFiltersBottomSheet
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.StyleBottomSheet)
        // Initial state only; the show listener expands the sheet again once its view exists.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(this))

        return bottomSheetDialog

    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run after binding is set, with setupExtras last.
        initViews()
        setListeners()
        observeData()
        setupExtras()

        // Applied after the hooks, so a subclass's allowsCancel override decides the final
        // cancelability.
        setCancelable(allowsCancel())
    }

    /**
     * Defaults to this sheet, but another sheet's nav controller can be passed instead.
     */
    fun popBackStack(c: BaseBottomSheet<*> = this) {
        c.findNavController().popBackStack()
    }

    fun showProgress() {
        if (progress == null) {
            progress = DotsProgressDialog(requireContext()).also {
                it.show()
            }
        } else {
            // Shows again only when hidden, so repeated calls do not stack shows.
            if ((progress?.isShowing) == false) {
                progress!!.show()
            }
        }
    }

    fun hideProgress() {
        // Keeps the instance, so the next showProgress shows the same dialog again.
        progress?.dismiss()
    }

}
