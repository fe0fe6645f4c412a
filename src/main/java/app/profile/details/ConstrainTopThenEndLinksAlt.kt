package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Shares both the top and the end edge with refs, matching its corner.
 */
class ConstrainTopThenEndLinksAlt(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Each link sets one axis, so their order is free.
     */
    override fun invoke(scope: ConstrainScope) {
        // Align top to the reference's top
        scope.top.linkTo(refs.top)
        // Align end to the reference's end
        scope.end.linkTo(refs.end)
    }
}
