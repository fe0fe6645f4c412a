package app.ui

import android.os.Bundle
import android.view.View
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments.PasswordSetupFragment
import androidx.navigation.fragment.findNavController
import app.consent.ConsentSheet
import app.ui.util.openWebView
import app.observers.CardListFragment
import video.playback.VideoPlaybackView
/* the libraries' own lambdas (members private to media3's PlayerControlView, MaterialDatePicker, the password toggle):
import android.text.method.PasswordTransformationMethod
import com.google.android.material.datepicker.v_2
*/

class ClickDispatcher(val target:Any,val kind:Int)  :View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            /* the libraries' own lambdas (members private to media3's PlayerControlView, MaterialDatePicker, the password toggle):
            0 ->{
                val control = target as androidx.media3.ui.c_2
                androidx.media3.ui.c_2.a(control)
            }

            1 -> {

                val track = target as androidx.media3.ui.c_2.i_2
                val c = track.`this$0$`
                if (c.s0 != null && c.s0!!.K(29)) {
                    val params = c.s0!!.T()
                    c.s0!!.L(params.a().b(3).e().a())
                    c.k.dismiss()
                }

            }

            2 -> {

                val handler = target as ClickHandler
                ClickHandler.handleClick(handler, view)
            }

            3 ->{
                val datePicker = target as v_2<Any>
                datePicker.N.setEnabled(datePicker.d().n0())
                datePicker.A.toggle()
                datePicker.p = if (datePicker.p != 1) 1 else 0
                datePicker.i(datePicker.A)
                datePicker.h()
            }

            4 -> {
                val field = target as xb.p_2
                if (field.f != null) {
                    val selectionEnd = field.f!!.getSelectionEnd()
                    field.f!!.setTransformationMethod(
                        if (field.f != null && field.f!!.getTransformationMethod() is PasswordTransformationMethod)
                            null else PasswordTransformationMethod.getInstance()
                    )
                    if (selectionEnd >= 0) { field.f!!.setSelection(selectionEnd) }
                    field.q()
                }
            }
            */

            5 -> {
                val fragment = target as CardListFragment
                val vm = fragment.viewModel
                vm.refresh(fragment.filter)
                val fab = fragment.newUpdates
                fab.setVisibility(View.GONE)
            }

            6 -> {
                val playbackView = target as VideoPlaybackView
                playbackView.pause()
            }

            7 -> {
                val dialog = target as ConsentSheet
                dialog.requireActivity().openWebView(Bundle().apply {
                    putString("title",dialog.requireContext().getString(R.string.term_of_use))
                    putString(
                        "url",
                        dialog.consentHelper.successData?.configs?.termsAndConditionsUrl
                    )
                })
            }

            8 -> {
                val fragment = target as PasswordSetupFragment
                val navController = fragment.findNavController()
                val context = fragment.requireContext()
                val bundle = Bundle()

                bundle.putString("title", context.getString(R.string.term_of_use))
                bundle.putString(
                    "url",
                    fragment.appSharedStorage.successData?.configs?.termsAndConditionsUrl
                )

                val id = R.id.action_passwordSetupFragment_to_webViewFragment
                navController.navigate(id, bundle)
            }

            else ->{
                val action =target as Function0<*>
               action.invoke()
            }
        }
    }
}
