package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * End tracks the reference; top is anchored to the parent instead.
 */
class ConstrainEndThenTopLinksAlt(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    /**
     * The links touch separate axes, so either may come first.
     */
    override fun invoke(scope: ConstrainScope) {
        // Align end to the reference's end
        scope.end.linkTo(refs.end)
        // Align top to parent top
        scope.top.linkTo(scope.parent.top)
    }
}
