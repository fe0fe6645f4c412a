/*
 * Plain Gson-mapped holder of a link flag and a URL, each null when its key is absent from the
 * JSON.
 */
package app.merchant

import com.google.gson.annotations.SerializedName

data class SsoData(
    @SerializedName("is_external_link") var isExternalLink: Boolean? = null,
    @SerializedName("samsung_sso_url") var samsungSsoUrl: String? = null

)
