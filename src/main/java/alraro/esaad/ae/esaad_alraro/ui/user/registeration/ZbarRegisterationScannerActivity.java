/*
 * Adds a ZBarScannerView to content_frame and starts the camera through startScanner once camera
 * permission is held. The permission result, each resume (after a one-second delay) and onCreate
 * may all start it. The first decoded code is returned as BARCODE with RESULT_OK and the activity
 * finishes. onPause cancels any pending delayed start and stops the camera.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Hosts a ZBar camera scanner inside content_frame; a scanned code goes back to the screen that
 * started it (BARCODE).
 */
public class ZbarRegisterationScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    /**
     * Value 1, which onRequestPermissionsResult compares against as a literal.
     */
    static final Integer CAMERA_PERMISSION_REQUEST = 1;
    private ZBarScannerView scannerView;
    /**
     * Holds the delayed start posted in onResume, so onPause can cancel it.
     */
    private final Handler resumeHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = (ViewGroup)findViewById(R.id.content_frame);
        // The scanner view is created in code, not in the layout, and content_frame must exist in
        // activity_zbar_scanner for this to work.
        this.scannerView = new ZBarScannerView(this);
        content.addView(this.scannerView);
        // When permission is already held the scanner starts at once; otherwise it starts from
        // onRequestPermissionsResult.
        requestCameraPermission("android.permission.CAMERA", CAMERA_PERMISSION_REQUEST);

        RegistrationViewModel registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        Deal deal = null;
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS") != null)
            deal = (Deal) getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS");

    }

    private void requestCameraPermission(String permission, Integer requestCode) {
        // Both branches request the permission, whether or not a rationale should be shown.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (should) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode.intValue());
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode.intValue());
            }
        } else {
            startScanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a delayed start still pending, so the camera is not reopened after the activity
        // has paused.
        this.resumeHandler.removeCallbacksAndMessages(null);
        // Releases the camera while the activity is not in the foreground.
        this.scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String msg;
        // Checks the live permission state rather than grantResults; a cancelled request comes
        // back with an empty array and is treated as denied.
        if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Matches CAMERA_PERMISSION_REQUEST; the camera is started directly here without the
            // stop-first step of startScanner.
            if (requestCode == 1) {
                this.scannerView.setResultHandler(this);
                this.scannerView.startCamera();
            }
            msg = "Permission granted";
        } else {
            msg = "Permission denied";
        }
        // The toast appears for any request code, granted or not.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getTitleText() {
        // An empty title string.
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the scanner again one second after each resume, even when camera permission is
        // not held.
        this.resumeHandler.postDelayed(new Runnable() {
            public void run() {
                ZbarRegisterationScannerActivity.this.startScanner();
            }
        }, 1000);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zbar_scanner;
    }

    @Override
    public void handleResult(Result result) {
        // The code's text travels as the BARCODE extra; the starting screen receives it in its
        // activity result.
        setResult(RESULT_OK, new Intent().putExtra("BARCODE", result.getContents()));
        // Finishing after the first decode means only one code is ever returned per launch.
        finish();
    }

    private void startScanner() {
        // The camera is stopped first, so each call from onCreate, onResume or elsewhere begins
        // from a stopped camera.
        this.scannerView.stopCamera();
        this.scannerView.setResultHandler(this);
        this.scannerView.startCamera();
    }

}
