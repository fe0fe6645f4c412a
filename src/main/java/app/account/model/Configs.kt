/*
 * Maps the app's remote configuration object from JSON through Gson; every property is nullable
 * and defaults to null, so a key absent from the payload simply stays null. The nested
 * delete_account_section object is parsed into DeleteAccountSection and joins equality, hashing
 * and text form through that class's own methods. equals, hashCode and toString all walk the same
 * 27 properties in the same declared order, so a property added to the constructor has to be added
 * to all three to keep equal objects hashing equally.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Several values that read as numbers or flags arrive as strings: allowedWrongLoginAttempts,
 * maxAllowedNumberForDevices and enableRemoveDevice. Callers must parse them and handle null or
 * non-numeric text themselves. inAppUpdateModeAndroid is the only Int, and
 * enableInAppUpdateAndroid, isCaptchaVerification and isSamsungWalletActivated are nullable
 * Booleans where null is a third state apart from false.
 */
class Configs(
  @SerializedName("allowed_wrong_login_attempts")
  val allowedWrongLoginAttempts: String? = null,
  @SerializedName("terms_of_use_url")
  val termsOfUseUrl: String? = null,
  @SerializedName("end_user_license_agreement_url")
  val endUserLicenseAgreementUrl: String? = null,
  @SerializedName("terms_and_conditions_url")
  val termsAndConditionsUrl: String? = null,
  @SerializedName("privacy_policy_url")
  val privacyPolicyUrl: String? = null,
  @SerializedName("faqs_url")
  val faqsUrl: String? = null,
  @SerializedName("help_and_support_url")
  val helpAndSupportUrl: String? = null,
  @SerializedName("about_program_url")
  val aboutProgramUrl: String? = null,
  @SerializedName("in_app_update_mode_android")
  val inAppUpdateModeAndroid: Int? = null,
  @SerializedName("enable_in_app_update_android")
  val enableInAppUpdateAndroid: Boolean? = null,
  @SerializedName("latest_app_version_android")
  val latestAppVersionAndroid: String? = null,
  @SerializedName("app_update_downloading_text_android")
  val appUpdateDownloadingTextAndroid: String? = null,
  @SerializedName("app_update_downloaded_text_android")
  val appUpdateDownloadedTextAndroid: String? = null,
  @SerializedName("app_update_installing_text_android")
  val appUpdateInstallingTextAndroid: String? = null,
  @SerializedName("app_update_error")
  val appUpdateError: String? = null,
  @SerializedName("delete_account_section")
  val deleteAccountSection: DeleteAccountSection? = null,
  @SerializedName("is_captcha_verification")
  val isCaptchaVerification: Boolean? = null,
  @SerializedName("is_samsung_wallet_activated")
  val isSamsungWalletActivated: Boolean? = null,
  @SerializedName("default_video_thumbnail_news")
  val defaultVideoThumbnailNews: String? = null,
  @SerializedName("default_video_thumbnail_story")
  val defaultVideoThumbnailStory: String? = null,
  @SerializedName("max_allowed_number_for_devices")
  val maxAllowedNumberForDevices: String? = null,
  @SerializedName("enable_remove_device")
  val enableRemoveDevice: String? = null,
  @SerializedName("partner_facility_url")
  val partnerFacilityUrl: String? = null,
  @SerializedName("registration_success_title")
  val registrationSuccessTitle: String? = null,
  @SerializedName("registration_success_desc")
  val registrationSuccessDesc: String? = null,
  @SerializedName("registration_success_btn_txt")
  val registrationSuccessBtnTxt: String? = null,
  @SerializedName("special_offer_tag_image_url")
  val specialOfferTagImageUrl: String? = null,
) {
  // Compares property by property and returns false at the first mismatch. Two nulls count as
  // equal, while a null against any value counts as different.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Configs) return false
    if (this.allowedWrongLoginAttempts != other.allowedWrongLoginAttempts) {
      return false
    }
    if (this.termsOfUseUrl != other.termsOfUseUrl) {
      return false
    }
    if (this.endUserLicenseAgreementUrl != other.endUserLicenseAgreementUrl) {
      return false
    }
    if (this.termsAndConditionsUrl != other.termsAndConditionsUrl) {
      return false
    }
    if (this.privacyPolicyUrl != other.privacyPolicyUrl) {
      return false
    }
    if (this.faqsUrl != other.faqsUrl) {
      return false
    }
    if (this.helpAndSupportUrl != other.helpAndSupportUrl) {
      return false
    }
    if (this.aboutProgramUrl != other.aboutProgramUrl) {
      return false
    }
    if (this.inAppUpdateModeAndroid != other.inAppUpdateModeAndroid) {
      return false
    }
    if (this.enableInAppUpdateAndroid != other.enableInAppUpdateAndroid) {
      return false
    }
    if (this.latestAppVersionAndroid != other.latestAppVersionAndroid) {
      return false
    }
    if (this.appUpdateDownloadingTextAndroid != other.appUpdateDownloadingTextAndroid) {
      return false
    }
    if (this.appUpdateDownloadedTextAndroid != other.appUpdateDownloadedTextAndroid) {
      return false
    }
    if (this.appUpdateInstallingTextAndroid != other.appUpdateInstallingTextAndroid) {
      return false
    }
    if (this.appUpdateError != other.appUpdateError) {
      return false
    }
    // Delegates to DeleteAccountSection's equals, so whether two configs with separately parsed
    // sections compare equal depends on that class overriding equals.
    if (this.deleteAccountSection != other.deleteAccountSection) {
      return false
    }
    if (this.isCaptchaVerification != other.isCaptchaVerification) {
      return false
    }
    if (this.isSamsungWalletActivated != other.isSamsungWalletActivated) {
      return false
    }
    if (this.defaultVideoThumbnailNews != other.defaultVideoThumbnailNews) {
      return false
    }
    if (this.defaultVideoThumbnailStory != other.defaultVideoThumbnailStory) {
      return false
    }
    if (this.maxAllowedNumberForDevices != other.maxAllowedNumberForDevices) {
      return false
    }
    if (this.enableRemoveDevice != other.enableRemoveDevice) {
      return false
    }
    if (this.partnerFacilityUrl != other.partnerFacilityUrl) {
      return false
    }
    if (this.registrationSuccessTitle != other.registrationSuccessTitle) {
      return false
    }
    if (this.registrationSuccessDesc != other.registrationSuccessDesc) {
      return false
    }
    if (this.registrationSuccessBtnTxt != other.registrationSuccessBtnTxt) {
      return false
    }
    if (this.specialOfferTagImageUrl != other.specialOfferTagImageUrl) {
      return false
    }
    return true
  }

  // Combines the 27 property hashes as result = 31 * result + h, starting from the first
  // property's hash and using 0 for a null; Int arithmetic wraps silently on overflow. Example: if
  // only registrationSuccessBtnTxt is set, with hash h, every earlier null leaves result at 0
  // because 31 * 0 stays 0, and the last two steps give h and then 31 * h + 0 = 31 * h.
  override fun hashCode(): Int {
    var result = this.allowedWrongLoginAttempts?.hashCode() ?: 0
    result = 31 * result + (this.termsOfUseUrl?.hashCode() ?: 0)
    result = 31 * result + (this.endUserLicenseAgreementUrl?.hashCode() ?: 0)
    result = 31 * result + (this.termsAndConditionsUrl?.hashCode() ?: 0)
    result = 31 * result + (this.privacyPolicyUrl?.hashCode() ?: 0)
    result = 31 * result + (this.faqsUrl?.hashCode() ?: 0)
    result = 31 * result + (this.helpAndSupportUrl?.hashCode() ?: 0)
    result = 31 * result + (this.aboutProgramUrl?.hashCode() ?: 0)
    // A Kotlin Int hashes to its own value, so mode 1 adds exactly 1 at this step before the later
    // multiplications.
    result = 31 * result + (this.inAppUpdateModeAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.enableInAppUpdateAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.latestAppVersionAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.appUpdateDownloadingTextAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.appUpdateDownloadedTextAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.appUpdateInstallingTextAndroid?.hashCode() ?: 0)
    result = 31 * result + (this.appUpdateError?.hashCode() ?: 0)
    result = 31 * result + (this.deleteAccountSection?.hashCode() ?: 0)
    // Boolean hashes on the JVM are 1231 for true and 1237 for false, so null (0), false and true
    // each contribute differently here.
    result = 31 * result + (this.isCaptchaVerification?.hashCode() ?: 0)
    result = 31 * result + (this.isSamsungWalletActivated?.hashCode() ?: 0)
    result = 31 * result + (this.defaultVideoThumbnailNews?.hashCode() ?: 0)
    result = 31 * result + (this.defaultVideoThumbnailStory?.hashCode() ?: 0)
    result = 31 * result + (this.maxAllowedNumberForDevices?.hashCode() ?: 0)
    result = 31 * result + (this.enableRemoveDevice?.hashCode() ?: 0)
    result = 31 * result + (this.partnerFacilityUrl?.hashCode() ?: 0)
    result = 31 * result + (this.registrationSuccessTitle?.hashCode() ?: 0)
    result = 31 * result + (this.registrationSuccessDesc?.hashCode() ?: 0)
    result = 31 * result + (this.registrationSuccessBtnTxt?.hashCode() ?: 0)
    result = 31 * result + (this.specialOfferTagImageUrl?.hashCode() ?: 0)
    return result
  }

  // Builds a single-line debug string listing every property. StringBuilder.append prints a null
  // as the text null, and the nested DeleteAccountSection appears through its own toString.
  override fun toString(): String {
    val sb = StringBuilder()
    sb.append("Configs(allowedWrongLoginAttempts=")
    sb.append(this.allowedWrongLoginAttempts)
    sb.append(", termsOfUseUrl=")
    sb.append(this.termsOfUseUrl)
    sb.append(", endUserLicenseAgreementUrl=")
    sb.append(this.endUserLicenseAgreementUrl)
    sb.append(", termsAndConditionsUrl=")
    sb.append(this.termsAndConditionsUrl)
    sb.append(", privacyPolicyUrl=")
    sb.append(this.privacyPolicyUrl)
    sb.append(", faqsUrl=")
    sb.append(this.faqsUrl)
    sb.append(", helpAndSupportUrl=")
    sb.append(this.helpAndSupportUrl)
    sb.append(", aboutProgramUrl=")
    sb.append(this.aboutProgramUrl)
    sb.append(", inAppUpdateModeAndroid=")
    sb.append(this.inAppUpdateModeAndroid)
    // Several labels differ from the property names, for example isEnableInAppUpdateAndroid here
    // and isCaptchaEnabled for isCaptchaVerification below. Searching logged output by property or
    // JSON name can miss them.
    sb.append(", isEnableInAppUpdateAndroid=")
    sb.append(this.enableInAppUpdateAndroid)
    sb.append(", latestAppVersionAndroid=")
    sb.append(this.latestAppVersionAndroid)
    sb.append(", appUpdateDownloadingTextAndroid=")
    sb.append(this.appUpdateDownloadingTextAndroid)
    sb.append(", appUpdateDownloadedTextAndroid=")
    sb.append(this.appUpdateDownloadedTextAndroid)
    sb.append(", appUpdateInstallingTextAndroid=")
    sb.append(this.appUpdateInstallingTextAndroid)
    sb.append(", appUpdateError=")
    sb.append(this.appUpdateError)
    sb.append(", deleteAccountSection=")
    sb.append(this.deleteAccountSection)
    sb.append(", isCaptchaEnabled=")
    sb.append(this.isCaptchaVerification)
    sb.append(", isSamsungWalltetActivated=")
    sb.append(this.isSamsungWalletActivated)
    sb.append(", defaultVideoThumbnailNews=")
    sb.append(this.defaultVideoThumbnailNews)
    sb.append(", defaultVideoThumbnailStory=")
    sb.append(this.defaultVideoThumbnailStory)
    sb.append(", maxAllowedNumberForDevices=")
    sb.append(this.maxAllowedNumberForDevices)
    // Labelled isRemoveDeviceAllowed although it prints the raw enableRemoveDevice string, not a
    // parsed Boolean.
    sb.append(", isRemoveDeviceAllowed=")
    sb.append(this.enableRemoveDevice)
    sb.append(", partnerFacilityUrl=")
    sb.append(this.partnerFacilityUrl)
    sb.append(", registrationSuccessTitle=")
    sb.append(this.registrationSuccessTitle)
    sb.append(", registrationSuccessDescription=")
    sb.append(this.registrationSuccessDesc)
    sb.append(", registrationSuccessBtnTitle=")
    sb.append(this.registrationSuccessBtnTxt)
    sb.append(", specialOfferImage=")
    sb.append(this.specialOfferTagImageUrl)
    sb.append(')')
    return sb.toString()
  }

}
