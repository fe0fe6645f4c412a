/*
 * Answers fling queries without keeping state between calls. Each call rebuilds distance and
 * duration from the start velocity through FlingModel. Position and velocity at a play time come
 * from FlingSpline's curve, read at the fraction of that duration already elapsed. Play times
 * arrive in nanoseconds and are cut to whole milliseconds.
 */
package scroll.fling

import h0.c0_2
import y2.c_2
import kotlin.math.exp
import kotlin.math.sign

class FlingAnimation(density: c_2) : c0_2 {

    private val model = FlingModel(ScrollConfig.friction, density)

    override fun a() {
        // nothing
    }

    override fun b(initialVelocity: Float, playTimeNs: Long): Float {
        val playTimeMs = playTimeNs / 1_000_000L
        val flingInfo = model.computeInfo(initialVelocity)
        val duration = flingInfo.duration
        // For example, 250_000_000 ns becomes 250 ms, which is a fraction of 0.25 for a 1000 ms
        // fling. A zero duration jumps straight to the end of the curve.
        val timePercent = if (duration > 0) playTimeMs.toFloat() / duration.toFloat() else 1f
        val flingResult = FlingSpline.lookup(timePercent)

        val distance = flingInfo.distance
        // Slope times distance per millisecond, times 1000, gives units per second, signed like
        // the start velocity.
        val goal = 1f * flingInfo.initialVelocity.sign * flingResult.velocityCoefficient * distance / duration * 1000.0f
        return goal
    }

    override fun c(initialPosition: Float, initialVelocity: Float, playTimeNs: Long): Float {
        val playTimeMs = playTimeNs / 1_000_000L
        val flingInfo = model.computeInfo(initialVelocity)
        val duration = flingInfo.duration
        val timePercent = if (duration > 0) playTimeMs.toFloat() / duration.toFloat() else 1f
        val flingResult = FlingSpline.lookup(timePercent)

        val distance = flingInfo.distance
        // The sign of a zero velocity is 0, which leaves the start position unchanged.
        val goal = flingInfo.initialVelocity.sign * distance * flingResult.distanceCoefficient

        return initialPosition + goal
    }

    override fun d(initialVelocity: Float): Long {
        val t = model.logVelocityRatio(initialVelocity)
        val duration = exp(t / (FlingConstants.deceleration - 1.0)) * 1000.0
        // Same duration as FlingModel.computeInfo gives, truncated to whole milliseconds and then
        // converted to nanoseconds.
        return duration.toLong() * 1_000_000L
    }

    override fun e(initialPosition: Float, initialVelocity: Float): Float {
        val model = this.model

        val DECELERATION_RATE = FlingConstants.deceleration.toDouble()

        // Repeats FlingModel.computeInfo's formulas on this model. Only the distance is used,
        // giving the resting position.
        fun computeInfo(
            initialVelocity: Float
        ): FlingModel.FlingInfo {
            val t = model.logVelocityRatio(initialVelocity)
            val distance = model.friction * model.physicalCoefficient * exp(DECELERATION_RATE / (DECELERATION_RATE - 1) * t)
            val duration = exp(t / (DECELERATION_RATE - 1f)) * 1000f
            return FlingModel.FlingInfo(initialVelocity, distance.toFloat(), duration.toLong())
        }

        val flingInfo = computeInfo(initialVelocity)

        val distance = flingInfo.distance
        val goal = initialVelocity.sign * distance
        return initialPosition + goal
    }
}
