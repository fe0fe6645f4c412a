/*
 * Takes scope.c as the parent, passes scope.e with the parent's c to k0_2.e0, then passes scope.d
 * and scope.f with the parent's b and d to u_2.A0.
 */
package app.profile.details

import bs.u_2
import d3.d_2
import ts.k0_2

object ConstrainCenterLambda : Function1<d_2, Unit> {
    override fun invoke(scope: d_2) {
        val parent = scope.c
        val parentTop = parent.c
        val topAnchorable = scope.e
        k0_2.e0(topAnchorable, parentTop)
        val parentStart = parent.b
        val startAnchorable = scope.d
        u_2.A0(startAnchorable, parentStart)
        val parentEnd = parent.d
        val endAnchorable = scope.f
        u_2.A0(endAnchorable, parentEnd)
    }
}
