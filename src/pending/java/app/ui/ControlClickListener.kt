package app.ui

import android.view.View
import com.google.android.material.search.SearchView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import alraro.esaad.ae.esaad_alraro.R
import video.playback.VideoPlaybackView

class ControlClickListener(val target:Any,val key: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when (key){

            0 ->{
                val control = target as androidx.media3.ui.c_2
                androidx.media3.ui.c_2.a(control)
            }

            1 ->{

                val track=target as androidx.media3.ui.c_2.a_2

                val c = track.`this$0$`
                if (c.s0 != null && c.s0!!.K(29)) {
                    val params = c.s0!!.T()
                    c.s0!!.L(params.a().b(1).h(1).a())
                    c.f.b[1] = c.getResources().getString(R.string.exo_track_selection_auto)
                    c.k.dismiss()
                }

            }
            2 ->{

                val track =target as androidx.media3.ui.c_2.f_2
                val position = track.getAdapterPosition()
                val c = track.`this$0`
                val anchor = c.z
                if (position == 0) {
                    c.e(c.g, anchor!!)
                } else if (position == 1) {
                    c.e(c.i, anchor!!)
                } else {
                    c.k.dismiss()
                }
            }

            3 ->{
                val handler = target as ClickHandler
                ClickHandler.handleClick(handler, view)
            }

            4 ->{
                val control =target as SearchView
                if (!control.B.equals(SearchView.c_2.HIDDEN) && !control.B.equals(
                        SearchView.c_2.HIDING
                    )
                ) {
                    control.o.j()
                }
            }

            5-> {
                val field = target as xb.c_2
                if (field.i != null) {
                    if (field.i!!.getText() != null) {
                        field.i!!.getText()!!.clear()
                    }
                    field.q()
                }
            }

            6 -> {
                val field = target as xb.i_2
                field.u()
            }

            7 ->{
                val playbackView = target as VideoPlaybackView
                playbackView.start()
            }

            else ->{
                val snackbar =target as Snackbar
                snackbar.b(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL)
            }

        }
    }
}
