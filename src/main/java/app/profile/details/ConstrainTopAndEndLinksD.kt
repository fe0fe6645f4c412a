package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Aligns the top and end with the reference's top-end corner.
 */
class ConstrainTopAndEndLinksD(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * Each link sets one axis, so their order is interchangeable.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain top to the reference's top
        scope.top.linkTo(refs.top)
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
    }
}
