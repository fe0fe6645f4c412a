/*
 * Constraint block that puts a composable below the given reference and links both its start and
 * end to that reference's edges, so it sits between them horizontally.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainFullLambda(private val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.bottom)
        scope.start.linkTo(refs.start)
        scope.end.linkTo(refs.end)
    }
}
