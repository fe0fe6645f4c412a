/*
 * Inflates the consent sheet layout and turns it into a SheetConsentBinding by looking up each
 * child view by id and casting it to its widget type. It is passed as a plain function value, so a
 * caller invokes it with an inflater, an optional parent and an attach flag. A missing id throws
 * from the lookup, and the root must be a ConstraintLayout.
 */
package app.consent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SheetConsentBinding
import alraro.esaad.ae.esaad_alraro.R

object ConsentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SheetConsentBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): SheetConsentBinding {
        // Inflating with attach set to false still lets the container supply layout params, and it
        // returns the layout root itself rather than the container, so the root can be cast and
        // stored.
        val root = inflater.inflate(R.layout.sheet_consent, container, false)
        // Attaching requires a non-null container, because the !! throws when the flag is true and
        // the container is null.
        if (attachToParent) container!!.addView(root)
        // Each lookup falls back to missingViewId, so an id absent from the layout throws at once
        // instead of giving a null field.
        val btnProceed = (root.findViewById<View>(R.id.btnProceed)
            ?: missingViewId(root, R.id.btnProceed)) as androidx.appcompat.widget.AppCompatButton
        val cbLicense = (root.findViewById<View>(R.id.cbLicense)
            ?: missingViewId(root, R.id.cbLicense)) as com.google.android.material.checkbox.MaterialCheckBox
        val cbOffer = (root.findViewById<View>(R.id.cbOffer)
            ?: missingViewId(root, R.id.cbOffer)) as com.google.android.material.checkbox.MaterialCheckBox
        val ivLogo = (root.findViewById<View>(R.id.ivLogo)
            ?: missingViewId(root, R.id.ivLogo)) as com.google.android.material.imageview.ShapeableImageView
        val tvClose = (root.findViewById<View>(R.id.tvClose)
            ?: missingViewId(root, R.id.tvClose)) as com.google.android.material.textview.MaterialTextView
        val tvDescription = (root.findViewById<View>(R.id.tvDescription)
            ?: missingViewId(root, R.id.tvDescription)) as com.google.android.material.textview.MaterialTextView
        val tvLicenseAgreement = (root.findViewById<View>(R.id.tvLicenseAgreement)
            ?: missingViewId(root, R.id.tvLicenseAgreement)) as com.google.android.material.textview.MaterialTextView
        val tvOffers = (root.findViewById<View>(R.id.tvOffers)
            ?: missingViewId(root, R.id.tvOffers)) as com.google.android.material.textview.MaterialTextView
        val tvRules = (root.findViewById<View>(R.id.tv_rules)
            ?: missingViewId(root, R.id.tv_rules)) as com.google.android.material.textview.MaterialTextView
        val viewSeparator = root.findViewById<View>(R.id.viewSeparator)
            ?: missingViewId(root, R.id.viewSeparator)
        // The cast fails with ClassCastException unless sheet_consent's root element is a
        // ConstraintLayout.
        return SheetConsentBinding(root as ConstraintLayout,btnProceed,cbLicense,cbOffer,tvClose,tvLicenseAgreement)
    }

    /**
     * Returning Nothing lets this call sit on the right of the elvis operator. The message uses
     * the full resource name, such as package:id/btnProceed.
     */
    private fun missingViewId(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
}
