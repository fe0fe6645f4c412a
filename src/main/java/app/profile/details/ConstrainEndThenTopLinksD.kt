package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * End follows the reference; top is pinned to the parent's top.
 */
class ConstrainEndThenTopLinksD(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The links cover different axes, so either may come first.
     */
    override fun invoke(scope: ConstrainScope) {
        // Constrain end to the reference's end
        scope.end.linkTo(refs.end)
        // Constrain top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
