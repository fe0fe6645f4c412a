/*
 * Constraint block that only links the top edge to the given reference's bottom and adds no
 * horizontal constraint of its own.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainStartLambda2(private val refs: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.bottom)
    }
}
