/*
 * Passes scope.f with scope.c.d to u_2.A0, then scope.e with startRef.c and scope.g with endRef.e
 * to k0_2.e0, so both held references feed the calls besides the scope's own c.
 */
package app.profile.details

import bs.u_2
import d3.d_2
import d3.e_2
import ts.k0_2

class ConstrainEdgesLambda(
    val startRef: e_2,
    val endRef: e_2
) : Function1<d_2, Unit> {
    override fun invoke(scope: d_2) {
        val parentEnd = scope.c.d
        val endAnchorable = scope.f
        u_2.A0(endAnchorable, parentEnd)
        val startRef2 = startRef.c
        val topAnchorable = scope.e
        k0_2.e0(topAnchorable, startRef2)
        val endRef2 = endRef.e
        val bottomAnchorable = scope.g
        k0_2.e0(bottomAnchorable, endRef2)
    }
}
