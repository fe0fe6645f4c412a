/*
 * Constraint block that aligns a composable to the parent's end and spans it vertically across two
 * references, with its top on the first's top and its bottom on the second's bottom.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTwoAnchorsLambda(
    private val first: ConstrainedLayoutReference, private val second: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(first.top)
        scope.bottom.linkTo(second.bottom)
    }
}
