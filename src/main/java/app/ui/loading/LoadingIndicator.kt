/*
 * Shows a full-screen dimmed overlay with a logo and three pulsing dots while the shared isLoading
 * flag is true. showLoader sets the flag, and LoadingScreen, which reads it, recomposes to draw
 * the overlay. AnimatedDots drives three float animations from one infinite transition, and each
 * animation is timed by a DotKeyframes so the dots pulse in turn. It hands each animation's State
 * to a CircleDrawer, which scales a circle when it draws.
 */
package app.ui.loading

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import alraro.esaad.ae.esaad_alraro.R

internal object LoadingIndicator {

    /**
     * The object is a singleton, so this state is shared by every caller, and any write recomposes
     * each LoadingScreen that reads it.
     */
    val isLoading = mutableStateOf(value = false)
    fun showLoader() {
        isLoading.value = true
    }

    @Composable
    fun LoadingScreen() {

        // When the flag is false this composable emits nothing at all.
        if (isLoading.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // This box comes before the Column, so the dim layer sits under the logo; black at
                // alpha 0.3 darkens whatever lies behind it by 30%.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { alpha = 0.3f }
                        .background(colorResource(id = R.color.color_black_000000))
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_esaad_logo),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    AnimatedDots()
                }
            }
        }
    }

    @Composable
    fun AnimatedDots(
        activeColor: Color =   colorResource(id = R.color.color_green_bbde1a),
        dotSize: Dp = 8.dp,
        dotSpacing: Dp = 14.dp,
        scaleDistorted: Dp = 6.dp,
        animationDuration: Int = 700
    ) {
        // All three dots run on one transition clock, and each animates from 0.5 to 1; its own
        // keyframes decide when in the shared cycle it peaks.
        val infiniteTransition = rememberInfiniteTransition("")
        // The keyframes object is remembered per duration and index, so a new spec is built only
        // when one of those changes.
        val animatedValues = List(3) { index ->
            infiniteTransition.animateFloat(
                initialValue = 0.5f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes(
                        remember(animationDuration, index) { DotKeyframes(animationDuration, index) }
                    ),
                    repeatMode = RepeatMode.Restart
                ),
                label = ""
            )
        }
        // scaleDistorted is both the outer padding and the gap between dots, and each Canvas is
        // dotSpacing square, so with the defaults the row is 3×14 + 2×6 + 2×6 = 66dp wide.
        Row(
            modifier = Modifier
                .padding(scaleDistorted),
            horizontalArrangement = Arrangement.spacedBy(scaleDistorted),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keying remember on color and State reuses one drawer per dot across recompositions.
            animatedValues.forEach { scaleAnim ->
                Canvas(
                    modifier = Modifier
                        .size(dotSpacing),
                    onDraw = remember(activeColor, scaleAnim) { CircleDrawer(activeColor, scaleAnim) }
                )
            }
        }
    }

    // One cycle spans all dots; each dot grows to full size in the middle of its own slot.
    class DotKeyframes(
        private val duration: Int,
        private val index: Int
    ) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
        /**
         * This must match the List(3) in AnimatedDots, or the per-dot slots no longer tile the
         * shared cycle.
         */
        private val dotCount: Int = 3

        override operator fun invoke(
            map: KeyframesSpec.KeyframesSpecConfig<Float>,
        ): Unit {
            // The cycle holds one slot per dot, so with the default 700ms each dot repeats every
            // 2100ms.
            map.durationMillis = dotCount * duration
            val start = index * duration
            // with(map) brings the keyframe infix functions at and with into scope.
            with(map) {
                // For index 1 and duration 700, the scale is 0.5 at 700ms, peaks at 1 at 1050ms
                // and returns to 0.5 at 1400ms.
                0.5f at start with LinearOutSlowInEasing
                1f at start + duration / 2 with LinearOutSlowInEasing
                0.5f at (index + 1) * duration
            }
            return
        }
    }

    class CircleDrawer(
        private val color: Color,
        private val scale: State<Float>
    ) : (DrawScope) -> Unit {
        override operator fun invoke(
            map: DrawScope,
        ): Unit {
            // Half the smaller side keeps the circle inside the canvas; on a 14dp canvas the
            // radius runs from 3.5dp to 7dp.
            val maxRadius = map.size.minDimension / 2

            // scale.value is read during drawing, so the animation triggers a redraw rather than
            // recomposing AnimatedDots.
            map.drawCircle(
                color = this.color,
                radius = scale.value * maxRadius
            )
            return
        }
    }
}
