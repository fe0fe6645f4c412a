// Stand-in for the UAE PASS sign-in SDK's profile answer (the SDK and its service can't be had): the
// signed-in account's details as the service's profile call gives them.
package response

import com.google.gson.annotations.SerializedName

/** The UAE PASS account's profile; the app compares its Emirates ID with the member's. */
class ProfileResponse(
    @SerializedName("emirates_id") val emiratesId: String? = null,
)
