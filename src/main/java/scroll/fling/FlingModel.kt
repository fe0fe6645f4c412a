/*
 * Turns a fling's start velocity into total travel distance and duration, scaled by a coefficient
 * fixed from screen density at construction. logVelocityRatio gives the log term that computeInfo,
 * and FlingAnimation, raise back through exp.
 */
package scroll.fling

import androidx.compose.ui.unit.Density
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class FlingModel(val friction: Float, val density: Density) {

    val physicalCoefficient: Float

    init {
        val ppi = 160.0f
        val inflextionPercent = 0.84f

        physicalCoefficient = density.density * 386.0878f * ppi * inflextionPercent
    }

    data class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long
    )

    fun computeInfo(
        initialVelocity: Float
    ): FlingInfo {
        val DECELERATION_RATE = FlingConstants.deceleration.toDouble()
        val t = logVelocityRatio(initialVelocity)
        /**
         * With D = FlingConstants.deceleration (about 2.358), distance grows as the velocity ratio
         * to the power D/(D-1) and duration as the power 1/(D-1). Zero velocity makes t negative
         * infinity, so both come out 0.
         */
        val distance = friction * physicalCoefficient * exp(DECELERATION_RATE / (DECELERATION_RATE - 1) * t)
        val duration = exp(t / (DECELERATION_RATE - 1f)) * 1000f
        return FlingInfo(initialVelocity, distance.toFloat(), duration.toLong())
    }

    fun logVelocityRatio(velocity: Float): Double {
        val INFLEXION = 0.35f
        val velocityRatio = ln((abs(velocity) * INFLEXION).toDouble() / (friction * physicalCoefficient))
        return velocityRatio
    }
}
