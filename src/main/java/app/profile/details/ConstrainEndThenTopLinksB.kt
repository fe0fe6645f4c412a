package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * End follows the reference; top is pinned to the parent's top.
 */
class ConstrainEndThenTopLinksB(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The axes are independent, so swapping the two links changes nothing.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
        // Constrain top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
