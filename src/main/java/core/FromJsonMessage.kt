/*
 * Supplies a fixed log prefix through a no-argument function, so the text is produced only when
 * invoked.
 */
package core

object FromJsonMessage : () -> String {

    override fun invoke() = "Core_Mapper fromJson() : "
}
