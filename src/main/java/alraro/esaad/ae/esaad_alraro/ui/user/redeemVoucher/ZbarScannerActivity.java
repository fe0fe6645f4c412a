/*
 * Scans barcodes with a ZBarScannerView placed inside content_frame and redeems each result on the
 * server. onCreate adds the scanner, starts it once camera permission is present or granted, and
 * reads the optional deal from the extras. handleResult stops the camera, sends the barcode and
 * user id to the view model, and observes the response. Status "200" opens SecondDetailActivity
 * with the deal and barcode and finishes; any other status shows its message and restarts
 * scanning. The camera is stopped on pause and restarted one second after resume through a shared
 * Handler.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.Manifest;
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
import alraro.esaad.ae.esaad_alraro.ui.activities.SecondDetailActivity;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ZbarScannerActivity extends BaseActivity implements ZBarScannerView.ResultHandler {
    /**
     * Assigned in onCreate; its redeem-barcode LiveData carries each server response.
     */
    RegistrationViewModel viewModel;

    private ZBarScannerView scanner;
    /**
     * Optional deal from the extras, forwarded unchanged to SecondDetailActivity; it stays null
     * when none is passed.
     */
    private Deal dealItem;
    /**
     * Holds the delayed scanner start posted by onResume so that pause and resume can cancel it.
     */
    private final Handler handler = new Handler();

    @Override
    public void handleResult(Result rawResult) {

        showLoading();
        // The current LiveData value is captured before the request because observe delivers the
        // held value immediately. For example, after a failed scan the old failure would arrive at
        // once; the identity check below skips it, so only the new response object is handled.
        final Object previous = viewModel.getRedeemBarcodeResponse().getValue();
        viewModel.redeemBarcode(rawResult.getContents().toString(),
                session.getUser().getUserId().toString());
        // Stops the camera and cancels any pending restart so no further scan arrives while the
        // request is running.
        onPause();

        // Earlier observers are removed and a response left over from a previous scan is skipped.
        viewModel.getRedeemBarcodeResponse().removeObservers(this);
        viewModel.getRedeemBarcodeResponse().observe(this, response -> {
            // Uses reference equality, so a new response with the same contents as the previous
            // one is still handled.
            if (previous != null && response == previous) {
                return;
            }
            hideLoading();
            // The status code is compared as the string "200" regardless of case.
            if(response.getStatus().getCode().equalsIgnoreCase("200")){
                Toast.makeText(getBaseContext(), response.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();
                Intent i = new Intent(ZbarScannerActivity.this, SecondDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("REDEEM_VOUCHER", true);
                extras.putParcelable("SUB_CATAGORY_DEALS",dealItem);
                extras.putString("BARCODE_NUMBER", rawResult.getContents().toString());
                i .putExtras(extras);
                startActivity(i);
                finish();

            }else{
                Toast.makeText(getBaseContext(), response.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();
                // Calling onResume again schedules startScanning after 1000 ms so the user can
                // read the message first.
                onResume();
            }
        });
    }

    /**
     * Boxed Integer; compared with the int requestCode in onRequestPermissionsResult through
     * unboxing.
     */
    static final Integer permissionRequestCode = 1;




    /**
     * Both rationale branches make the same request. If the permission is already held, scanning
     * starts at once.
     */
    private void requestCameraPermission(String permission, Integer requestCode) {
        int status = ContextCompat.checkSelfPermission(this, permission);

        if (status != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        } else {
            startScanning();
        }
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        // The layout must provide content_frame; the scanner view is added to it at run time.
        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scanner = new ZBarScannerView(this);
        contentFrame.addView(scanner);
        requestCameraPermission(Manifest.permission.CAMERA, permissionRequestCode);

        viewModel = ViewModelProviders.of(this)
                .get(RegistrationViewModel.class);

        if (getIntent().getExtras() != null) {
            if(getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS") != null ){
                dealItem = getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS");
            }
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancels a delayed start still pending from onResume so the camera is not reopened after
        // pausing.
        handler.removeCallbacksAndMessages(null);
        scanner.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String toastMesage = "";
        // Reads the live permission state rather than grantResults.
        int status = permissions.length > 0
                ? ContextCompat.checkSelfPermission(this, permissions[0])
                : PackageManager.PERMISSION_DENIED;
        if (status == PackageManager.PERMISSION_GRANTED) {
            toastMesage = "Permission granted";
            // Only the scanner request code starts the camera here, with the same steps as
            // startScanning minus the initial stop.
            if(requestCode == permissionRequestCode) {
                scanner.setResultHandler(this);
                scanner.startCamera();
                scanner.setAutoFocus(false);
            }
        } else {
            toastMesage = "Permission denied";
        }
        Toast.makeText(this, toastMesage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops first so each call starts from a stopped camera, whichever of its three callers runs
     * it.
     */
    private void startScanning(){
        scanner.stopCamera();
        scanner.setResultHandler(this);
        scanner.startCamera();
        scanner.setAutoFocus(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removes an earlier pending start, so several resumes within a second leave only one
        // start scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScanning();
            }
        }, 1000);
    }

    @Override
    protected String getScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zbar_scanner;
    }
}
