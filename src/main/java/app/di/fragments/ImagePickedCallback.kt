/*
 * The mode value picks both the screen type and the view model used for the upload. Mode 0 uses
 * the account setting screen's viewModel, and any other value uses account details'
 * sharedViewModel. Both branches run the same steps: ignore an empty pick, copy the content Uri
 * into a file using the fragment's context, wrap the file as a multipart part, then upload it.
 */
package app.di.fragments

import android.net.Uri
import app.auth3.AuthConfig
import app.common.BaseFragment
import app.ui.util.buildImagePart
import app.ui.util.copyUriToCacheFile
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment
import androidx.activity.result.ActivityResultCallback

/**
 * Picked profile image in AccountSettingFragment (mode 0) or
 * AccountDetailsFragment: copies it to a file and uploads it as
 * "profile_image".
 */
class ImagePickedCallback(
    private val fragment: BaseFragment<*>,
    private val mode: Int,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(value: Uri?) {
        when (mode) {
            0 -> {
                // With mode 0 the fragment passed in must be an AccountSettingFragment, otherwise
                // this cast throws.
                val frag = fragment as AccountSettingFragment
                val uri = value as Uri?
                AccountSettingFragment.DEFAULT_CODE
                // A null Uri means nothing was picked, so no file is created and no upload starts.
                if (uri == null) return
                val file = copyUriToCacheFile(frag.requireContext(), uri)
                frag.viewModel.uploadImage(
                    buildImagePart(AuthConfig.buildMultipartBody(), file, "profile_image"),
                )
            }
            else -> {
                // Any mode other than 0 requires an AccountDetailsFragment for this cast to
                // succeed.
                val frag = fragment as AccountDetailsFragment
                val uri = value as Uri?
                AccountDetailsFragment.DEFAULT_CODE
                if (uri == null) return
                val file = copyUriToCacheFile(frag.requireContext(), uri)
                frag.sharedViewModel.uploadImage(
                    buildImagePart(AuthConfig.buildMultipartBody(), file, "profile_image"),
                )
            }
        }
    }
}
