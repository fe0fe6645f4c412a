/*
 * Passes scope.e with startRef.c to k0_2.e0, then scope.d and scope.f with the b and d of scope.c
 * to u_2.A0; only the first call's second argument differs from ConstrainCenterLambda.
 */
package app.profile.details

import bs.u_2
import d3.d_2
import d3.e_2
import ts.k0_2

class ConstrainStartLambda(val startRef: e_2) : Function1<d_2, Unit> {
    override fun invoke(scope: d_2) {
        val refTop = startRef.c
        val topAnchorable = scope.e
        k0_2.e0(topAnchorable, refTop)
        val parent = scope.c
        val parentStart = parent.b
        val startAnchorable = scope.d
        u_2.A0(startAnchorable, parentStart)
        val parentEnd = parent.d
        val endAnchorable = scope.f
        u_2.A0(endAnchorable, parentEnd)
    }
}
