/*
 * Hosts the cards list fragment under a toolbar, choosing the SDK instance from the optional
 * "moe_app_id" intent extra. onCreate has to run first, since it sets the lateinit instance that
 * every later lifecycle log reads. The resolved instance's app id is passed on to the fragment
 * through its arguments, and the fragment is only committed when there is no saved state. Up
 * navigation is sent to back handling.
 */
package com.moengage.cards.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import core.SdkInstanceManager as InstanceManager
import alraro.esaad.ae.esaad_alraro.R
import app.observers.CardListFragment as CardFragment
import model.SdkInstance

/**
 * The Activity class is used to display the cards content.
 */

class CardActivity : AppCompatActivity() {

    private val tag = "CardsUI_2.0.0_CardActivity"
    private lateinit var sdkInstance: SdkInstance

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.moe_activity_card)
        // A missing extras bundle and a missing key both become the empty string, which selects
        // the default instance.
        val appId = intent.extras?.getString("moe_app_id", "") ?: ""
        // Both branches throw IllegalStateException through error() when no matching instance is
        // registered, so the activity cannot start without an initialised SDK.
        sdkInstance = if (appId.isEmpty()) {
            InstanceManager.defaultInstance
                ?: error("Either pass instance Id or initialise default Instance")
        } else {
            InstanceManager.getInstance(appId)
                ?: error("SDK not initialised with given App-id")
        }
        sdkInstance.logger.log { "$tag onCreate() : " }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val fragmentManager =
            supportFragmentManager.beginTransaction()
        val args = Bundle().apply {
            // The fragment receives the resolved instance's own app id, so a launch through the
            // default instance still passes a concrete id.
            putString("moe_app_id", sdkInstance.initConfig.appId)
        }
        val cardFragment = CardFragment().apply { arguments = args }
        // The fragment is added only on first creation; after a configuration change the
        // restored fragment is kept.
        if (bundle == null) {
            fragmentManager.add(R.id.feedFragment, cardFragment, null)
            fragmentManager.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sdkInstance.logger.log { "$tag onDestroy() : " }
    }

    override fun onPause() {
        super.onPause()
        sdkInstance.logger.log { "$tag onPause() : " }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        sdkInstance.logger.log { "$tag onRestoreInstanceState() : " }
    }

    override fun onResume() {
        super.onResume()
        sdkInstance.logger.log { "$tag onResume() : " }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sdkInstance.logger.log { "$tag onSaveInstanceState() : " }
    }

    override fun onStart() {
        super.onStart()
        sdkInstance.logger.log { "$tag onStart() : " }
    }

    override fun onStop() {
        super.onStop()
        sdkInstance.logger.log { "$tag onStop() : " }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is handed to back handling and then reported as handled by returning true.
        onBackPressed()
        return true
    }
}
