/*
 * Contract for anything that reports a count as an Int.
 */
package provider

interface CountSource {

    fun count(): Int
}
