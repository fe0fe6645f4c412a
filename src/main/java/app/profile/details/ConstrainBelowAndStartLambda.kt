/*
 * Constraint block that puts a composable directly under the given reference and lines up its
 * start edge with that reference's start.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainBelowAndStartLambda(private val refs: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(refs.start)
        scope.top.linkTo(refs.bottom)
    }
}
