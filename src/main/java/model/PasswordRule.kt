/*
 * Both aliases read and write isValid itself. A tick set through either one shows in the other and
 * in what Gson writes as is_valid.
 */
package model

import com.google.gson.annotations.SerializedName

/**
 * One rule of the password-rules checklist (raw password_rules / password_rules_ar): its text, the
 * pattern a password must match whole, and whether the typed password meets it.
 */
class PasswordRule(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("pattern") val pattern: String? = null,
    @SerializedName("is_valid") var isValid: Boolean = false
) {
    /** The setup screen's name for isValid. */
    var isSatisfied: Boolean
        get() = isValid
        set(value) { isValid = value }

    /** The change password screen's name for isValid. */
    var satisfied: Boolean
        get() = isValid
        /**
         * Kotlin would name this setter setSatisfied, which is also the JVM name of isSatisfied's
         * setter. Renaming it to assignSatisfied avoids that clash.
         */
        @JvmName("assignSatisfied") set(value) { isValid = value }

    fun label(): String = title ?: ""

    /**
     * A null title prints as null; for example, id 3 gives "3 null false".
     */
    fun content(): String = "$id $title $isValid"
}

/** The raw rules file: the list under "data". */
class PasswordRulesResponse(
    @SerializedName("data") val data: List<PasswordRule>? = null
)
