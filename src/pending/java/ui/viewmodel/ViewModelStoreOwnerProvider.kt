/*
 * Resolves a ViewModelStoreOwner, as an extension on j_2. An owner provided through
 * LocalStoreOwner wins; otherwise one is looked up from the current View, and null comes back if
 * neither yields one.
 */
package ui.viewmodel

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.x0_2
import androidx.lifecycle.y0_2
import f2.m0_2
import qs.n_2
import qs.u_2
import x0.j_2
import x0.p_2
import x0.w_2

object ViewModelStoreOwnerProvider {

    /**
     * Defaults to null, so without a provided owner the view lookup runs.
     */
    val LocalStoreOwner = w_2.c { null }

    fun j_2.resolveStoreOwner(): ViewModelStoreOwner? {
        e(-584162872)
        val s = p_2.a
        val provided = f(LocalStoreOwner) as ViewModelStoreOwner?
        val storeOwner = if (provided != null) {
            provided
        } else {
            e(1382572291)
            // Falls back to an owner found from the current view.
            val view = f(m0_2.f_4) as View
            val owner = u_2.j(u_2.n(n_2.c(view, x0_2.a), y0_2.a)) as ViewModelStoreOwner?
            B()
            owner
        }
        B()
        return storeOwner
    }

}
