/*
 * Makes a single call, k0_2.e0, with the scope's e and the held reference's e.
 */
package app.profile.details

import d3.d_2
import d3.e_2
import ts.k0_2

class ConstrainEndLambda(val ref: e_2) : Function1<d_2, Unit> {
    override fun invoke(scope: d_2) {
        val reference = ref
        val refBottom = reference.e
        val topAnchorable = scope.e
        k0_2.e0(topAnchorable, refBottom)
    }
}
