/*
 * Supplies a ConstrainScope block that ties only the composable's end edge to the end edge of
 * refs.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Every invocation links against the same refs given at construction.
 */
class ConstrainEndOnlyLinkB(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Align end to the reference's end
        scope.end.linkTo(refs.end)
    }
}
