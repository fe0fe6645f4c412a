/*
 * Routes activity results and two UI callbacks of several fragments through one object that holds
 * a target fragment and a type code. onActivityResult picks a branch by the type and casts the
 * target to that branch's fragment class, so each type must be paired with the matching fragment.
 * onRefresh and onInfoWindowClick ignore the type and always cast to HomeFragment and
 * OutletMapViewFragment. Branches that use binding!! throw if the fragment's view binding is null
 * at that moment.
 */
package app.injection.fragments

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.BaseFragment
import app.ui.util.buildImagePart
import app.ui.util.copyUriToCacheFile
import app.ui.util.isHuaweiDevice
import app.ui.util.saveBitmapToCache
import app.auth3.AuthConfig
import logging.AppLogger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import alraro.esaad.ae.esaad_alraro.R
import app.merchant.Outlets
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletListFragment
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.OutletMapViewFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.InAppUpdateFragment
import alraro.esaad.ae.esaad_alraro.common.presentation.fragments.SplashFragment
import alraro.esaad.ae.esaad_alraro.home.presentation.fragments.HomeFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountDetailsFragment
import alraro.esaad.ae.esaad_alraro.profile.presentation.fragments.AccountSettingFragment

/**
 * Activity-result, refresh and info-window callbacks of several fragments.
 * [type] picks the fragment whose activity result is handled.
 */
class ActivityResultHandler(
    private val target: BaseFragment<*>,
    private val type: Int,
) :
    ActivityResultCallback<ActivityResult>,
    GoogleMap.OnInfoWindowClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Branches are chosen by the numeric type, not by the target's class: 0, 2, 3 and 5 have their
     * own cases and every other value, e.g. 1 or 4, falls into the AccountSettingFragment branch;
     * a target of another class makes the cast throw ClassCastException.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            TYPE_OUTLET_LIST -> {
                val fragment = target as OutletListFragment
                // An OK result opens a map screen, the Huawei variant on Huawei devices; any other
                // result code clears the stored location.
                if (result.resultCode == Activity.RESULT_OK) {
                    if (isHuaweiDevice()) {
                        fragment.openHuaweiMap()
                    } else {
                        fragment.openMapView()
                    }
                } else {
                    fragment.mAppSharedStorage.clearLocation()
                }
            }

            TYPE_SPLASH -> {
                val fragment = target as SplashFragment
                // Only a non-OK result has an effect here, clearing the stored location; RESULT_OK
                // leaves everything unchanged.
                if (result.resultCode != Activity.RESULT_OK) {
                    fragment.appSharedStorage.clearLocation()
                }
            }

            TYPE_IN_APP_UPDATE -> {
                val fragment = target as InAppUpdateFragment
                // Result codes not listed below are ignored and leave the progress bar as it was.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // With the version unset the stored status text and the progress bar are
                        // shown; otherwise the fragment moves on only for account status 1.
                        if (fragment.viewModel.isVersionUnset()) {
                            fragment.binding!!.tvInstallStatus
                                .setText(fragment.appSharedStorage.downloadingStatusText)
                            fragment.binding!!.progressBar.visibility = View.VISIBLE
                        } else if (1 == fragment.viewModel.appSharedStorage.accountStatus) {
                            // 1 = mandatory update
                            fragment.navigateNext()
                        }
                    }

                    // A cancel always hides the progress; with the version unset the fragment
                    // moves on, while status 1 runs a fresh availability check instead.
                    Activity.RESULT_CANCELED -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        if (fragment.viewModel.isVersionUnset()) {
                            fragment.navigateNext()
                        } else if (1 == fragment.viewModel.appSharedStorage.accountStatus) {
                            fragment.checkUpdateAvailability()
                        }
                    }

                    // A failed update only hides the progress bar and leaves the screen where it
                    // is.
                    com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                    }
                }
            }

            TYPE_ACCOUNT_DETAILS -> {
                val fragment = target as AccountDetailsFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    // Any exception in this block, including the cast on older releases when the
                    // extra is missing, is caught, the upload is skipped and the error is logged
                    // only when logging is enabled.
                    runCatching {
                        val data = result.data
                        val bitmap =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data?.extras?.let { bundle ->
                                    bundle.getParcelable(
                                        "data",
                                        Bitmap::class.java,
                                    )
                                }
                            } else {
                                @Suppress("DEPRECATION")
                                data?.extras?.get("data") as Bitmap
                            }
                        // A null bitmap skips the upload without any message.
                        bitmap?.let { bmp ->
                            val context =
                                fragment.requireContext()
                            // The bitmap is first written to the cache, and that result is copied
                            // into a cache file that becomes the multipart part named
                            // profile_image.
                            val file =
                                copyUriToCacheFile(
                                    context,
                                    saveBitmapToCache(fragment.requireContext(), bmp),
                                )
                            val filePart =
                                buildImagePart(
                                    AuthConfig.buildMultipartBody(),
                                    file,
                                    "profile_image",
                                )
                            // This branch uploads through sharedViewModel; the settings branch
                            // below is otherwise the same but uses the fragment's own viewModel.
                            fragment.sharedViewModel.uploadProfileImage(filePart)
                        }
                    }.onFailure { err ->
                        if (AppLogger.isLoggingEnabled) {
                            Log.e("Esaad Card", err.message ?: "")
                        }
                    }
                }
            }

            else -> {
                // AccountSettingFragment
                val fragment = target as AccountSettingFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    runCatching {
                        val data = result.data
                        val bitmap =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data?.extras?.let { bundle ->
                                    bundle.getParcelable(
                                        "data",
                                        Bitmap::class.java,
                                    )
                                }
                            } else {
                                @Suppress("DEPRECATION")
                                data?.extras?.get("data") as Bitmap
                            }
                        bitmap?.let { bmp ->
                            val context =
                                fragment.requireContext()
                            val file =
                                copyUriToCacheFile(
                                    context,
                                    saveBitmapToCache(fragment.requireContext(), bmp),
                                )
                            val filePart =
                                buildImagePart(
                                    AuthConfig.buildMultipartBody(),
                                    file,
                                    "profile_image",
                                )
                            fragment.viewModel.uploadProfileImage(filePart)
                        }
                    }.onFailure { err ->
                        if (AppLogger.isLoggingEnabled) {
                            Log.e("Esaad Card", err.message ?: "")
                        }
                    }
                }
            }
        }
    }

    /**
     * The refresh indicator is cleared as soon as checkLocationPermission(true) returns, whatever
     * work that call starts.
     */
    override fun onRefresh() {
        val fragment = target as HomeFragment
        fragment.apply {
            binding!!.rvHome.visibility = View.VISIBLE
            checkLocationPermission(true)
            binding!!.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Markers whose tag is not an Outlets object are ignored; for an outlet, its id is stored on
     * the fragment, then the merchant detail screen opens with source_screen, merchant_id and
     * outlet_id arguments.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val fragment = target as OutletMapViewFragment
        if (marker.tag is Outlets) {
            val markedOutlet = marker.tag as Outlets
            fragment.selectedOutletId = markedOutlet.outletId
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                .navigate(
                    R.id.action_outletMapViewFragment_to_merchantDetailFragment,
                    bundleOf(
                        "source_screen" to "OUTLETS_MAP_VIEW",
                    ).apply {
                        // merchant_id goes into the bundle as a string via toString, while
                        // outlet_id is put as it is.
                        putString("merchant_id", markedOutlet.merchantId.toString())
                        putString("outlet_id", markedOutlet.outletId)
                    },
                )
        }
    }

    /**
     * No constant names the AccountSettingFragment branch, which takes every value not listed
     * here.
     */
    companion object {
        internal const val TYPE_OUTLET_LIST = 0
        internal const val TYPE_SPLASH = 3
        internal const val TYPE_IN_APP_UPDATE = 2
        internal const val TYPE_ACCOUNT_DETAILS = 5
    }
}
