/*
 * Shows an image full screen and lets the user replace it with a photo picked from the gallery or
 * taken with the camera. onCreate loads the file path passed under "IMAGE_BITMAP" into
 * img_full_screen and wires txt_edit to a two-item source dialog. Each dialog choice checks its
 * permission, then either starts the picker or camera directly or asks for the permission and
 * continues from onRequestPermissionsResult. onActivityResult receives the chosen or captured
 * image and loads it with Picasso, hiding the loader in both callbacks. imagePath and captureUri
 * link launchCamera to the capture result and are saved and restored so they survive recreation of
 * the activity.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FullScreenImage extends BaseActivity {

    /**
     * Application context assigned in onCreate; launchCamera uses it for the package manager and
     * the FileProvider authority, so it must not run before onCreate.
     */
    Context context;
    ImageView img_full_screen;

    CustomTextView txt_edit;
    /**
     * captureUri is the FileProvider content URI handed to the camera as EXTRA_OUTPUT; pickedUri
     * is the URI returned by the gallery picker.
     */
    public Uri pickedUri, captureUri;
    /**
     * Activity request codes 1 and 2 are told apart in onActivityResult; they are separate from
     * the permission request codes 100 and 200.
     */
    private int pickRequestCode = 1;
    private int captureRequestCode = 2;
    /**
     * Absolute path of the newest image, set by createImageFile before a capture or by the gallery
     * branch of onActivityResult; the capture branch reads it back.
     */
    String imagePath;

    /**
     * The name is "IMG_" plus a yyyyMMdd_HHmmss stamp and "_"; createTempFile adds a unique part
     * and ".jpg", so two calls in the same second still yield different files. It also records the
     * path in imagePath and returns null on any exception.
     */
    private File createImageFile() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";
            File storageDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
            imagePath = imageFile.getAbsolutePath();
            return imageFile;
        } catch (Exception e) {
            return null;
        }
    }

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.txt_select_action));
        // Item order sets the index passed to the listener: 0 is gallery, 1 is camera.
        String[] animals = {getString(R.string.txt_select_photo_from_gallery),
                getString(R.string.txt_capture_photo)};

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Without storage permission it requests it with code 200;
                        // onRequestPermissionsResult then opens the gallery once it is granted.
                        if (ContextCompat.checkSelfPermission(FullScreenImage.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(FullScreenImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);

                        }else{
                            pickFromGallery();
                        }
                        break;
                    case 1:
                        // Camera permission follows the same pattern with code 100.
                        if (ContextCompat.checkSelfPermission(FullScreenImage.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(FullScreenImage.this, new String[]{Manifest.permission.CAMERA}, 100);

                        }else{
                            launchCamera();
                        }
                        break;
                }
            }
        };
        builder.setItems(animals, dialogClickListener);
        builder.show();
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE or the file cannot be created. The
     * file is exposed through a FileProvider URI whose authority is the package name plus
     * ".provider", and EXTRA_OUTPUT makes the camera write the full image into that file.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File imageFile = createImageFile();
            if (imageFile != null) {
                Uri imageUri = androidx.core.content.FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".provider",
                        imageFile
                );
                captureUri = imageUri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(intent, captureRequestCode);
            }
        }
    }

    /**
     * The picked image comes back as a content URI in data.getData() under request code 1.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickRequestCode);
    }



    /**
     * Maps the EXIF orientation read from the file path to degrees: ROTATE_90, ROTATE_180 and
     * ROTATE_270 give 90, 180 and 270, while a normal or missing tag gives 0. Any exception, such
     * as an unreadable path, also returns 0.
     */
    public int getRotationFromExif(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
            return rotate;
        } catch (Exception e) {
            return rotate;
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column and returns null when the
     * query yields no cursor. It expects at least one row, because the result of moveToFirst is
     * not checked.
     */
    public String getRealPathFromUri (Uri contentUri) {
        ContentResolver referentResolver = getApplicationContext().getContentResolver();
        String[] proj = { MediaColumns.DATA };
        Cursor cursor = referentResolver.query(contentUri, proj, null, null, null);

        if (cursor == null) {
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
        // column.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
        cursor.moveToFirst();
        String selectedImagePath = cursor.getString(columnIndex);
        cursor.close();
        return selectedImagePath;
    }



    /**
     * The loader is shown first; the pick and capture branches hide it either on their early
     * returns or in the Picasso success and error callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showLoading();
        if (requestCode == pickRequestCode) {
            // A cancelled pick returns null data.
            if (data == null) { hideLoading(); return; }
            pickedUri = data.getData();
            String imagePath = getRealPathFromUri(pickedUri);
            // A query with no cursor gives a null path; the loader is hidden before returning.
            if (imagePath == null) { hideLoading(); return; }
            File imageFile = new File(imagePath);
            this.imagePath = imageFile.getAbsolutePath();
            getRotationFromExif(this, pickedUri, this.imagePath);
            Picasso.with(getApplicationContext())
                    .load(imageFile)
                    .into(img_full_screen, new Callback() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError() {
                            hideLoading();
                        }
                    });
        } else if (requestCode == captureRequestCode) {
            // When a capture is cancelled or fails, the temp file made before launch is deleted so
            // empty files do not pile up, then the loader is hidden.
            if (resultCode != RESULT_OK) {
                if (this.imagePath != null) {
                    new File(this.imagePath).delete();
                }
                hideLoading();
                return;
            }
            // imagePath holds the path chosen before launch, or the restored value if the activity
            // was recreated while the camera was open.
            String path = Uri.parse(this.imagePath).toString();
            File imageFile = new File(path);
            getRotationFromExif(this, captureUri, this.imagePath);
            Picasso.with(getApplicationContext())
                    .load(imageFile)
                    .into(img_full_screen, new Callback() {
                        @Override
                        public void onSuccess() {
                            hideLoading();
                        }

                        @Override
                        public void onError() {
                            hideLoading();
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written here so a capture result that arrives after recreation can still
        // find its file.
        outState.putString("imagePath", imagePath);
        outState.putParcelable("captureUri", captureUri);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        // Restores the capture state written by onSaveInstanceState.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            captureUri = savedInstanceState.getParcelable("captureUri");
        }

        Bundle bundle = getIntent().getExtras();
        String IMAGE_BITMAP = bundle.getString("IMAGE_BITMAP");


        String uri = "file://" + IMAGE_BITMAP;

        Picasso.with(context)
                .load(Uri.parse(uri))
                .into(img_full_screen, new Callback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onError() {
                        hideLoading();
                    }
                });

        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only when the first requested permission matches the code and was granted: 100
        // opens the camera and 200 opens the gallery, and a denial does nothing.
        if (requestCode == 100 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Camera permission was granted
            launchCamera();
        }

        if (requestCode == 200 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Storage permission was granted
            pickFromGallery();
        }
    }



    @Override
    protected String getScreenTitle() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain img_full_screen and txt_edit, which FullScreenImage_ViewBinding
        // looks up.
        return R.layout.layout_full_screen_image;
    }
}
