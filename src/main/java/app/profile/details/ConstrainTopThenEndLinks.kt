package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Places the element at the reference's top-end corner by sharing both edges.
 */
class ConstrainTopThenEndLinks(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The top and end links are independent, so their order can be swapped.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain top to the reference's top
        scope.top.linkTo(refs.top)
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
    }
}
