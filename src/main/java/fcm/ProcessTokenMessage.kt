/*
 * Builds a log prefix from the given controller's tag each time it is invoked.
 */
package fcm

internal class ProcessTokenMessage(
    private val fcmController: FcmController
) : () -> String {

    override fun invoke(): String {
        return "${fcmController.tag} processToken() : "
    }
}
