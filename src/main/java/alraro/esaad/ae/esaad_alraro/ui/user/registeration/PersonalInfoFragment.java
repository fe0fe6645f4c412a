/*
 * Collects the personal part of a registration: first and last name, an ID number kept behind a
 * "784" prefix, a city and an address picked from lists loaded through RegistrationViewModel, and
 * an optional profile photo taken from the gallery or the camera. A chosen photo goes through
 * onActivityResult, which records photoPath, starts ImageCompressTask to fill imageBytes with JPEG
 * data and loads a circle-cropped preview with Glide. For employees, typing a full 18-character ID
 * starts a server check whose observer sets emiratesIdValid. submit() runs validateForm(), which
 * copies the views into fields and checks them by role, then hands the values to the host activity
 * through PersonalInfoListener. onCreate must obtain the view model before onViewCreated registers
 * observers, and onActivityCreated must set the callback before submit is called.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.registeration;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.City2;
import alraro.esaad.ae.esaad_alraro.data.model.Location2;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.deal.filterSearch.dialog.DealTypeDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CityPickerDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.AddressPickerDialog;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.listeners.PersonalInfoListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as a DealTypeDialog selection listener; onItemSelected reacts only to the
 * "REGISTRATION_CITIES" type.
 */
public class PersonalInfoFragment extends BaseFragment implements DealTypeDialog.DealSelectionListener {

    @BindView(R.id.reg_add_photo)
    TextView reg_tv_add_photo;
    @BindView(R.id.reg_user_photo)
    ImageView reg_img_user;
    @BindView(R.id.reg_et_emirates_id)
    MaskEditText regEtEmiratesId;
    @BindView(R.id.reg_et_fname)
    TextInputEditText regEtFirstName;
    @BindView(R.id.reg_et_lname)
    TextInputEditText regEtLastName;
    @BindView(R.id.reg_et_address)
    TextInputEditText regEtAddress;
    @BindView(R.id.reg_et_city)
    CustomEditTextView regTvCity;
    @BindView(R.id.emirates_id_container)
    TextInputLayout emirates_id_container;

    @BindView(R.id.address_click)
    View address_click;

    @BindView(R.id.city_click)
    View city_click;

    /**
     * Set in onActivityCreated by casting the host activity, so the host must implement
     * PersonalInfoListener or that cast throws ClassCastException.
     */
    PersonalInfoListener callback;
    /**
     * The name, ID, address and city strings are filled by validateForm just before submit reads
     * them; photoPath is set by createImageFile or a gallery pick and survives recreation through
     * the saved state.
     */
    String photoPath, firstName, lastName, emiratesId, address, city, addressId;
    private AddressPickerDialog addressDialog;
    private CityPickerDialog cityDialog;
    /**
     * These codes tell the results apart in onActivityResult, so they must stay distinct from one
     * another.
     */
    private int pickImageRequest = 1, captureImageRequest = 2, barcodeRequest = 3;
    /**
     * Written by ImageCompressTask.onPostExecute on the main thread; it stays null until a
     * compression finishes and becomes null if the file could not be decoded.
     */
    byte[] imageBytes = null;
    /**
     * Set by the ID verification observer; submit requires it for users who are not retailers.
     */
    private boolean emiratesIdValid = false;

    byte[] imageData = null;
    /**
     * When a location or city has been picked, validateForm sends its id and name in place of the
     * raw field text.
     */
    Location2 selectedLocation;
    /**
     * Both lists start empty and are replaced whole by the view model observers in onViewCreated.
     */
    List<City2> cities = new ArrayList<>();
    List<Location2> locations = new ArrayList<>();
    City2 selectedCity;
    RegistrationViewModel viewModel;
    /**
     * Filled from the fragment arguments; with no arguments both role flags stay false.
     */
    Boolean isEmployee = false, isRetailer = false, emiratesIdProvided = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_personal_info;
    }

    @Override
    protected String getScreenName() {
        return "Registration Personal";
    }

    /**
     * Item 0 opens the gallery and item 1 the camera, each after a permission check; the request
     * codes 200 and 100 are matched in onRequestPermissionsResult, which starts the same action
     * once the permission is granted.
     */
    private void showPhotoOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = getResources().getString(R.string.txt_select_action);
        builder.setTitle(title);
        String[] options = new String[]{getString(R.string.txt_select_photo_from_gallery), getString(R.string.txt_capture_photo)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                        } else {
                            openGallery();
                        }
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        } else {

                            launchCamera();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * The picked image comes back to onActivityResult under pickImageRequest with its content URI
     * in the result data.
     */
    public void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, pickImageRequest);
    }


    /**
     * Starts the camera only if some activity can handle the capture intent and createImageFile
     * returned a file; the camera writes the full-size image to that file's FileProvider URI,
     * whose authority must match a provider declared for the package name plus ".provider".
     */
    private void launchCamera() {


        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getContext(),
                        getBaseActivity().getPackageName() + ".provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, captureImageRequest);
            }
        }
    }

    /**
     * Builds a name from "IMG_", a timestamp in the yyyyMMdd_HHmmss pattern and "_", then lets
     * createTempFile add unique digits and ".jpg" in the app's external pictures folder. As a side
     * effect the absolute path goes into photoPath; if creation throws, null is returned and
     * launchCamera does not start.
     */
    private File createImageFile() {
        // Create an image file name

        File image = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";
            File storageDir = getBaseActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            photoPath = image.getAbsolutePath();
        } catch (Exception exc) {

        }
        return image;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * photoPath is saved because the fragment can be recreated while the camera app is in front;
     * onCreate restores it so the capture branch of onActivityResult can still find the file.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Asks the content resolver for the DATA column of the URI and reads the first row as a file
     * path; it returns null when the query gives no cursor.
     */
    public String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getBaseActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int imagePathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(imagePathIndex);
        cursor.close();
        return imagePath;
    }

    /**
     * Cancelled results return at once. A gallery pick and a camera capture both end the same way:
     * record the file, start compression in the background, show progress and load a
     * circle-cropped preview into reg_img_user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getBaseActivity();
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == pickImageRequest) {
            if (data != null) {
                Uri uri = data.getData();
                Bitmap bitmap;
                try {

                    bitmap = MediaStore.Images.Media.getBitmap(getBaseActivity().getContentResolver(), uri);

                } catch (IOException e) {

                }
                // getImagePath can return null when the query returns no cursor; the pick is
                // then ignored.
                String pickedPath = getImagePath(uri);
                if (pickedPath == null) {
                    return;
                }
                File f = new File(pickedPath);
                photoPath = f.getAbsolutePath();

                // Compression and the Glide preview read the same file on their own; imageBytes is
                // only updated once the task finishes.
                ImageCompressTask task = new ImageCompressTask(photoPath);
                task.execute();
                showProgress();
                RequestBuilder<Drawable> request = Glide.with(getBaseActivity()).load(f).apply(RequestOptions.circleCropTransform());
                // Both callbacks hide the progress and return false, so Glide still sets the
                // loaded drawable or its error handling on the target itself.
                request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }
                });
                request.into(reg_img_user);
                if (f.exists()) {
                }
            }
        } else if (requestCode == captureImageRequest) {
            // photoPath was set by createImageFile before the camera started and is kept in the
            // saved instance state if the fragment is recreated.
            String imageURI = photoPath;
            // photoPath holds a plain file path, and parsing it then calling toString gives the
            // same string back, so the File points at the image the camera wrote.
            Uri parseUri = Uri.parse(imageURI);
            String filePath = parseUri.toString();
            File f = new File(filePath);
            ImageCompressTask task = new ImageCompressTask(photoPath);
            task.execute();
            showProgress();
            RequestBuilder<Drawable> request = Glide.with(getBaseActivity()).load(f).apply(RequestOptions.circleCropTransform());
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    hideProgress();

                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    hideProgress();
                    return false;
                }
            });
            request.into(reg_img_user);


        } else if (requestCode == barcodeRequest) {
            data.getStringExtra("BARCODE");
            showProgress();
        }
    }


    /**
     * Only reacts when the first permission in the result is the one asked for and was granted; a
     * denial does nothing, and the user has to pick the action again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }

        if (requestCode == 200 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.reg_title));


        setupToolbar();

        // "employee" is checked first, so if both arguments are true the user is treated as an
        // employee; the flags pick which hint the ID field shows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("employee")) {
                isEmployee = true;
                isRetailer = false;
            } else if (bundle.getBoolean("retailer")) {
                isRetailer = true;
                isEmployee = false;
            }
        }
        if (isEmployee) {
            emirates_id_container.setHint(getString(R.string.reg_emirates_id));

        } else if (isRetailer) {
            emirates_id_container.setHint(getString(R.string.reg_emirates_id_optional));
        }

        // Cities are loaded once here; locations are only loaded after a city is picked, through
        // loadLocations in the city picker callback.
        String code = "UAE";
        viewModel.loadCities(code);

        // A null response keeps the earlier list; getLocations may still hand back null, which the
        // address click handler checks for.
        viewModel.getLocationsData().observe(this, locationResponse -> {
            if (locationResponse != null) {
                locations = locationResponse.getLocations();
            }
        });

        viewModel.getCitiesData().observe(this, citiesResponse -> {
            if (citiesResponse != null) {
                cities = citiesResponse.getCities();
            }
        });

        viewModel.getResultEvent().observe(this, result -> {
            if (result != null) {
                result.getContent();
            }
        });

        // No data means the check failed, so the ID is marked invalid. A "false" valid flag shows
        // the server message and marks it invalid. Any other answer marks it valid only while
        // RegistrationActivity.emiratesIdEntered is false; otherwise emiratesIdValid keeps its
        // earlier value.
        viewModel.getEmiratesIdData().observe(this, emiratesResponse -> {
            hideProgress();
            if (emiratesResponse.getData() != null) {
                emiratesResponse.getStatus().getCode().equalsIgnoreCase("200");
                if (emiratesResponse.getData().getValid().equalsIgnoreCase("false")) {
                    Toast.makeText(getContext(), emiratesResponse.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();
                    emiratesIdValid = false;
                } else {
                    if (!RegistrationActivity.emiratesIdEntered) {
                        Toast.makeText(getContext(), emiratesResponse.getStatus().getMessage().toString(), Toast.LENGTH_LONG).show();
                        emiratesIdValid = true;
                    }
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.failed_emirates_id), Toast.LENGTH_LONG).show();
                emiratesIdValid = false;
            }
        });

        // Tapping either the "add photo" text or the photo itself opens the same gallery or camera
        // choice.
        reg_tv_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoOptions();
            }
        });

        reg_img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoOptions();
            }
        });

        address_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is only shown once the locations for the picked city have arrived;
                // until then a toast says nothing was found.
                if (locations != null && locations.size() > 0) {
                    addressDialog = new AddressPickerDialog(getActivity(), locations, new AddressPickerDialog.AddressPickerListener() {
                        @Override
                        public void onLocationSelected(Location2 location) {
                            regEtAddress.setText(location.getName());
                            selectedLocation = location;
                        }
                    });
                    addressDialog.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.reg_no_location_found), Toast.LENGTH_SHORT).show();
                }
            }
        });

        city_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city dialog opens even when the city list is still empty.
                cityDialog = new CityPickerDialog(getActivity(), cities, new CityPickerDialog.CityPickerListener() {
                    @Override
                    public void onCitySelected(City2 city) {
                        regTvCity.setText(city.getName());
                        selectedCity = city;
                        // Picking a city reloads locations and clears the earlier address, so an
                        // address from another city cannot survive.
                        selectedLocation = null;
                        addressId = null;
                        // The id is converted to an int for the locations request; the answer
                        // arrives through the getLocationsData observer and replaces locations.
                        viewModel.loadLocations(selectedCity.getId().intValue());
                        regEtAddress.setText("");
                        regEtAddress.setHint(getString(R.string.reg_address));
                    }
                });
                cityDialog.show();
            }
        });

        regEtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Once the text contains Arabic, a text that is not all Arabic loses its last
            // character. That deletion runs this watcher again, so trimming repeats until the
            // check passes or no Arabic is left.
            @Override
            public void afterTextChanged(Editable text) {
                String value = text.toString();
                int sequenceLength = value.length();

                if (AppUtils.containsArabic(regEtFirstName.getText().toString())) {
                    if (sequenceLength > 0 && !AppUtils.isAllArabic(value)) {
                        text.delete(sequenceLength - 1, sequenceLength);
                    }
                }
            }
        });

        regEtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                String value = text.toString();
                int sequenceLength = value.length();

                if (AppUtils.containsArabic(regEtLastName.getText().toString())) {
                    if (sequenceLength > 0 && !AppUtils.isAllArabic(value)) {
                        text.delete(sequenceLength - 1, sequenceLength);
                    }

                }
            }
        });

        regEtEmiratesId.addTextChangedListener(emiratesIdWatcher);

        // Gaining focus fills an empty field with "784" and puts the cursor after it. Losing focus
        // clears a field shorter than 4 characters, so a bare prefix reaches validateForm as an
        // empty ID. The flag is changed before setText so the watcher sees the current focus
        // state.
        regEtEmiratesId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    emiratesIdFocused = true;
                    if (regEtEmiratesId.getText().toString().isEmpty() || regEtEmiratesId.getText().toString() == null) {
                        regEtEmiratesId.setText("784");
                        Selection.setSelection(regEtEmiratesId.getText(), regEtEmiratesId.getText().length());
                    }
                } else {
                    emiratesIdFocused = false;
                    if (regEtEmiratesId != null && regEtEmiratesId.getText() != null &&
                            regEtEmiratesId.getText().toString().length() < 4) {
                        regEtEmiratesId.setText("");
                        Selection.setSelection(regEtEmiratesId.getText(), regEtEmiratesId.getText().length());
                    }
                }
            }
        });

        // Keep the "784" prefix from being deleted while the field is focused
        regEtEmiratesId.setOnKeyListener(new View.OnKeyListener() {
            // Backspace is swallowed while the cursor is at position 0 to 4 and the field is
            // focused, so the prefix and the character after it cannot be deleted this way.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    if(regEtEmiratesId.getText()!=null && emiratesIdFocused && (regEtEmiratesId.getSelectionStart()==4 ||
                            regEtEmiratesId.getSelectionStart()==3 || regEtEmiratesId.getSelectionStart()==2 ||
                            regEtEmiratesId.getSelectionStart()==1 || regEtEmiratesId.getSelectionStart()==0))
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Shared by the focus listener, key listener and watcher; it limits prefix restoring and
     * verification to edits made while the field has focus.
     */
    boolean emiratesIdFocused;
    TextWatcher emiratesIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // While focused and no longer than 18 characters, text that does not start with "784" is
        // reset to "784". That setText runs the watcher again, but the new text starts with the
        // prefix, so it stops there.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() <= 18) {
                if (regEtEmiratesId.getText().toString() != null && emiratesIdFocused && !s.toString().startsWith("784")
                ) {
                    regEtEmiratesId.setText("784");
                    Selection.setSelection(regEtEmiratesId.getText(), regEtEmiratesId.getText().length());

                }
            }
            // The check runs only at exactly 18 characters, for employees, while focused and while
            // RegistrationActivity.emiratesIdEntered is false; its answer comes back through the
            // getEmiratesIdData observer.
            if (s.length() == 18) {
                if (!RegistrationActivity.emiratesIdEntered && regEtEmiratesId.getText().toString() != null && isEmployee &&
                        emiratesIdFocused) {
                    viewModel.verifyEmiratesId(regEtEmiratesId.getText().toString());
                }
            }
        }
    };

    /**
     * Sets the city text and looks up the City2 with that name; if no name matches, selectedCity
     * becomes null and validateForm falls back to the text.
     */
    @Override
    public void onItemSelected(String title, String type) {
        switch (type) {
            case "REGISTRATION_CITIES":
                regTvCity.setText(title);

                City2 currentCity = (City2) findCity(title, type);
                selectedCity = currentCity;
                break;
        }
    }

    /**
     * Returns the first city whose name equals the given one exactly, or null for no match or any
     * other type.
     */
    private Object findCity(String name, String type) {
        switch (type) {

            case "REGISTRATION_CITIES":
                for (City2 city : cities) {
                    if (city.getName().equals(name)) {
                        return city;
                    }
                }
        }
        return null;
    }

    /**
     * The host activity becomes the receiver of the submitted values; this must run before submit
     * is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callback = (PersonalInfoListener) getActivity();
    }

    /**
     * The view model is scoped to this fragment and created here so the observers in onViewCreated
     * have it; photoPath is restored for a camera result that arrives after recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    /**
     * Inner task that decodes the image at the given path, compresses it as JPEG at quality 40 and
     * stores the bytes in the fragment's imageBytes; a submit made before it finishes sends the
     * earlier value.
     */
    public class ImageCompressTask extends AsyncTask<String, String, byte[]> {

        private String imagePath;

        public ImageCompressTask(String path) {
            this.imagePath = path;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            imageBytes = bytes;
        }

        @Override
        public byte[] doInBackground(String... strings) {
            // decodeFile returns null for an unreadable path, and no image data is produced.
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            if (bmp == null) {
                return null;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int compressQuality = 40;
            bmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, stream);
            byte[] byteArray = stream.toByteArray();
            return stream.toByteArray();
        }

        @Override
        public void onProgressUpdate(String... text) {

        }

        @Override
        public void onPreExecute() {
            showProgress();
        }
    }

    /**
     * Returns false when validation fails. For retailers, an ID that is only "784" or "784-" is
     * sent as an empty string, and any other ID is sent whether or not it was verified. For
     * everyone else the ID must have been marked valid, or a toast is shown and false is returned.
     */
    public boolean submit() {
        if (validateForm()) {
            if (isRetailer) {
                if (emiratesId.equalsIgnoreCase("784") || emiratesId.equalsIgnoreCase("784-")) {
                    emiratesId = "";
                    callback.onPersonalInfoSubmitted(firstName, lastName, emiratesId, address, addressId, city, imageData);
                    return true;
                } else if (emiratesIdValid) {
                    callback.onPersonalInfoSubmitted(firstName, lastName, emiratesId, address, addressId, city, imageData);
                } else {
                    callback.onPersonalInfoSubmitted(firstName, lastName, emiratesId, address, addressId, city, imageData);
                }
            } else {
                if (emiratesIdValid)
                    callback.onPersonalInfoSubmitted(firstName, lastName, emiratesId, address, addressId, city, imageData);
                else {
                    Toast.makeText(getContext(), getString(R.string.txt_emirates_id_not_valid), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // Reached after a non-retailer submit or a retailer submit with a real ID; the flag
            // stays true until another verification result changes it.
            emiratesIdValid = true;
            return true;
        }
        return false;
    }

    /**
     * Copies the views into fields, then checks them in a fixed order so only the first problem
     * gets a toast: first name, last name, the ID for employees, the ID length when one was given,
     * city, then address. Example: a retailer ID "784-" has 4 characters but passes as a bare
     * prefix, while "784-1234" fails with the valid-ID toast.
     */
    public boolean validateForm() {
        firstName = regEtFirstName.getText().toString();
        lastName = regEtLastName.getText().toString();
        emiratesId = regEtEmiratesId.getText().toString();
        address = regEtAddress.getText().toString();
        city = regTvCity.getText().toString();

        // A picked city replaces the typed text with its id; a picked location replaces the
        // address with its name and sets addressId.
        if (selectedCity != null) {
            city = selectedCity.getId().toString();
        }

        if (selectedLocation != null) {
            address = selectedLocation.getName();
            addressId = selectedLocation.getId().toString();
        }
        // Takes a snapshot of the compressed photo bytes at submit time.
        imageData = imageBytes;
        boolean isValid = false;
        // Employees need an ID of exactly 18 characters; other users only need the ID checks when
        // they typed one, which sets emiratesIdProvided for the length check below.
        if (isEmployee) {
            isValid = firstName != null &&
                    !firstName.isEmpty() && lastName != null && !lastName.isEmpty() && emiratesId != null &&
                    !emiratesId.isEmpty() && emiratesId.toString().length() == 18 && emiratesId != null && !emiratesId.isEmpty() && address != null && !address.isEmpty()
                    && city != null && !city.isEmpty();
        } else {
            if (emiratesId != null && !emiratesId.isEmpty()) {
                emiratesIdProvided = true;
                isValid = firstName != null &&
                        !firstName.isEmpty() && lastName != null && !lastName.isEmpty() && emiratesId != null &&
                        !emiratesId.isEmpty() && address != null && !address.isEmpty()
                        && city != null && !city.isEmpty();
            } else {
                emiratesIdProvided = false;
                isValid = firstName != null &&
                        !firstName.isEmpty() && lastName != null && !lastName.isEmpty() && address != null && !address.isEmpty()
                        && city != null && !city.isEmpty();
            }

        }

        if (firstName == null || firstName.isEmpty()) {
            Toast.makeText(getBaseActivity(), getString(R.string.reg_enter_first_name), Toast.LENGTH_LONG).show();
            return false;
        } else if (lastName == null || lastName.isEmpty()) {
            Toast.makeText(getBaseActivity(), getString(R.string.reg_enter_last_name), Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (isEmployee) {
                if (emiratesId == null || emiratesId.isEmpty()) {
                    Toast.makeText(getBaseActivity(), getString(R.string.txt_enter_emirates_id), Toast.LENGTH_LONG).show();
                    return false;
                } else if (emiratesId.toString().length() != 18) {
                    Toast.makeText(getBaseActivity(), getString(R.string.txt_valid_emirates_id), Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            // Only the non-employee branch above changes emiratesIdProvided; for employees the
            // length was already checked just before.
            if (emiratesIdProvided) {
                if (emiratesId.toString().length() != 18 && !emiratesId.equalsIgnoreCase("784") && !emiratesId.equalsIgnoreCase("784-")) {
                    Toast.makeText(getBaseActivity(), getString(R.string.txt_valid_emirates_id), Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            if (city == null || city.isEmpty()) {
                Toast.makeText(getBaseActivity(), getString(R.string.reg_select_city), Toast.LENGTH_LONG).show();
                return false;
            } else if (address == null || address.isEmpty()) {
                Toast.makeText(getBaseActivity(), getString(R.string.reg_enter_address), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Reached only when no toast was shown; the result still comes from the role-based check
        // above.
        return isValid;
    }


}
