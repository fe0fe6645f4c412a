/*
 * Holds a user's account profile as parsed from a JSON response by Gson, with each JSON key mapped
 * to a Kotlin property through its serialized name. The getters at the end expose some of these
 * fields again under other names.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so keys missing from the JSON stay null.
 * Readers must handle null, including for the Boolean flags. Only profileImage, mobileNo, email,
 * isEmailVerified and IsUaePass are var and can be changed after parsing. Changing one also
 * changes this object's equals and hashCode, because all constructor properties take part in them.
 */
data class UserProfile(
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("profile_image") var profileImage: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("first_name_en") val firstNameEn: String? = null,
    @SerializedName("first_name_ar") val firstNameAr: String? = null,
    @SerializedName("last_name_en") val lastNameEn: String? = null,
    @SerializedName("last_name_ar") val lastNameAr: String? = null,
    @SerializedName("emirates_id") val emiratesId: String? = null,
    @SerializedName("mobile_no") var mobileNo: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("is_email_verified") var isEmailVerified: Boolean? = null,
    @SerializedName("company_code") val companyCode: String? = null,
    @SerializedName("sub_company_code") val subCompanyCode: String? = null,
    @SerializedName("company_id") val companyId: Int? = null,
    @SerializedName("sub_company_id") val subCompanyId: Int? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("enable_push_notification") val enablePushNotification: Boolean? = null,
    @SerializedName("enable_email_notification") val enableEmailNotification: Boolean? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("nationality") val nationality: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("country_of_residence") val countryOfResidence: String? = null,
    @SerializedName("city_of_residence") val cityOfResidence: String? = null,
    @SerializedName("accepted_terms") val acceptedTerms: Boolean? = null,
    @SerializedName("password_required") val passwordRequired: Boolean? = null,
    @SerializedName("user_withdraw_delete_text") val deleteAccountMessage: String? = null,
    @SerializedName("user_delete_request") val userDeleteRequest: Boolean? = null,
    @SerializedName("esaad_card_default_value") val esaadCardDefaultValue: String? = null,
    @SerializedName("account_expiry") val accountExpiry: String? = null,
    @SerializedName("dob") val dob: String? = null,
    @SerializedName("redemptions_count") val redemptionsCount: String? = null,
    @SerializedName("estimated_savings") val estimatedSavings: String? = null,
    @SerializedName("redemptions_count_text") val redemptionsCountText: String? = null,
    @SerializedName("estimated_savings_text") val estimatedSavingsText: String? = null,
    @SerializedName("incomplete_profile") val isIncompleteProfile: Boolean? = null,
    @SerializedName("is_uae_pass") var IsUaePass: Boolean? = null
) {
    /** The same fields under the names the profile details screen reads. */
    val imageUrl get() = profileImage
    // These are computed getters with no backing field, so they are left out of equals, hashCode,
    // copy and toString, and Gson does not serialize them. Because this one reads the var mobileNo
    // on every call, a later assignment to mobileNo shows up here, as it does for imageUrl.
    val phoneNumber get() = mobileNo
    // Returns the nationality string unchanged; the name suggests an id but no conversion is done.
    val nationalityId get() = nationality
    val countryOfResidenceId get() = countryOfResidence
    val dateOfBirth get() = dob
    // Returns userDeleteRequest as is, so it is null when that key was absent from the JSON.
    val deleteAccountDisabled get() = userDeleteRequest
}
