/*
 * A fun interface, so a caller may pass a plain lambda.
 */
package callbacks

/** Told when the cards module brought new cards while the inbox is on screen (a sync the inbox did not start). */
fun interface UpdateCallback {
    fun onUpdate()
}
