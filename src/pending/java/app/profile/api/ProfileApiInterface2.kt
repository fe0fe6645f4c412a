/*
 * Declares the profile endpoints. Most take a string map of parameters, the two uploads take an
 * optional multipart body, and getProfileImage takes nothing. All of them return n0_2 with any
 * type argument, except getProfileImage, which returns m_2.
 */
package app.profile.api

import okhttp3.MultipartBody
import ws.m_2
import ws.n0_2

interface ProfileApiInterface2 {
    fun getProfile(params: HashMap<String, String>): n0_2<*>

    fun getSettings(params: HashMap<String, String>): n0_2<*>

    fun submitForm(params: HashMap<String, String>): n0_2<*>

    // ==== Change Password ====
    fun changePassword(params: HashMap<String, String>): n0_2<*>

    // ====Avatar======
    fun uploadAvatar(file: MultipartBody?): n0_2<*>

    // For getting profile image
    fun getProfileImage(): m_2<*>

    // ====Documents Upload======
    fun uploadDocument(file: MultipartBody?): n0_2<*>

    //DeleteAccount
    fun deleteAccount(params: HashMap<String, String>): n0_2<*>

    //RequestOTP
    fun requestOtp(params: HashMap<String, String>): n0_2<*>

    /**
     * Takes the same kind of string parameter map as deleteAccount.
     */
    fun cancelDeleteAccount(params: HashMap<String, String>): n0_2<*>

}
