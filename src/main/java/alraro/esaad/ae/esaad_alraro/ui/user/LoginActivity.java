/*
 * Runs the login screen: two animated cards switch between signing in and signing up, typed
 * credentials are checked and sent through the registration view model, and LiveData observers
 * carry the outcome onward. A successful login saves the tokens, reads the role claim from the
 * access token, registers the device and fetches the profile; the profile observer then finishes
 * the stored UserProfile and opens the next screen. Fingerprint login runs alongside:
 * setupFingerprintLogin creates an Android keystore key, wraps a cipher for FingerprintHelper, and
 * onAuthResult either stores the typed credentials encrypted or decrypts stored ones and logs in
 * with them. userProfile and selectedRole are set by the login observer and read later by the
 * profile observer, so that order must hold.
 */
package alraro.esaad.ae.esaad_alraro.ui.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseActivity;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.data.model.LoginRequest;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.data.model.ErrorResponse;
import alraro.esaad.ae.esaad_alraro.data.model.LoginResponse;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.ConfigViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.FingerprintHelper;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.activities.NavBarActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.SplashActivity;
import alraro.esaad.ae.esaad_alraro.ui.activities.ThirdDetailActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.RegistrationActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.quick_links.UserGuideActivity;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Acts as the FingerprintHelper callback, so the sensor's outcome for the CryptoObject started in
 * setupFingerprintLogin comes back through onAuthResult.
 */
public class LoginActivity extends BaseActivity implements FingerprintHelper.FingerprintCallback {

    /**
     * Drives the three requests whose results are observed in onCreate: login, device registration
     * and profile fetch.
     */
    RegistrationViewModel loginViewModel;
    CardView card_sign_in, card_sign_up;
    RelativeLayout sign_in_container, sign_up_container;
    CustomTextView txtSignIn, txtSignUp, tv_forgot;
    LinearLayout ll_touch_id, sign_up_employee, sign_up_retailer;
    CustomTextView ll_guest;
    /**
     * Public, and written by both showTouchIdDialog and onAuthResult; it stays null until the
     * dialog has been shown once, and onAuthResult does nothing while it is null.
     */
    public CustomTextView txtDialogSubtitle;
    ImageView img_fingerprint, pass_eye1;
    TextInputEditText editTextUsername, editTextPassword;
    TextInputLayout email_container;
    /**
     * Created in the login observer with only the access token, then completed by the profile
     * observer, so it must not be replaced between those two results.
     */
    UserProfile userProfile;
    Button tv_select;
    CustomTextView txt_touch_id;
    /**
     * The touch ID popup; onPause dismisses it and onBackPressed makes it non-cancelable.
     */
    AlertDialog dialog;
    String accessToken = "";
    /**
     * Sizes in dp for the card animations, converted to pixels once in onCreate against the
     * current display density.
     */
    int signInCardWidth = 300, signUpCardWidth = 320, signInMargin = 10, signUpMargin = 70, cardLiftHeight = 145, cardSmallMargin = 30;
    /**
     * Holds the typed password as a char array, the form loginViewModel.login takes.
     */
    char[] password;
    /**
     * Set by createKey and then loaded again by initCipher, so createKey has to run first.
     */
    private KeyStore keyStore;
    /**
     * Initialised by initCipher and handed to the sensor inside a CryptoObject.
     */
    private Cipher cipher;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    /**
     * Role read from the token in the login observer and copied onto the profile once it arrives.
     */
    private String selectedRole = "";
    /**
     * Tracks whether the eye toggle currently shows the password as plain text.
     */
    private boolean passwordVisible = false;
    /**
     * Set only by showTouchIdDialog; onAuthResult will save new credentials only after the dialog
     * has been shown.
     */
    private boolean touchIdDialogShown = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }


    /**
     * Walks the fingerprint preconditions in order, and the first failing one writes its message
     * to txt_touch_id: no hardware hides the row, while a missing permission, no enrolled
     * fingerprints or no secure lock screen leave the row visible with the reason. Only when all
     * pass does it create the key, init the cipher and start listening. Nothing happens below API
     * 23. It is called from onCreate, after a failed login and after a fingerprint success with
     * invalid fields, so each call starts a new listening pass.
     */
    private void setupFingerprintLogin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                txt_touch_id.setText(getString(R.string.txt_feature_not_supported));
                ll_touch_id.setVisibility(View.GONE);
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) !=
                        PackageManager.PERMISSION_GRANTED) {
                    txt_touch_id.setText(getString(R.string.txt_fingerprint_permission_not_enabled));
                    ll_touch_id.setVisibility(View.VISIBLE);
                } else {
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        txt_touch_id.setText(getString(R.string.txt_touch_id_not_configured));
                        ll_touch_id.setVisibility(View.VISIBLE);
                    } else {
                        if (!keyguardManager.isKeyguardSecure()) {
                            txt_touch_id.setText(getString(R.string.txt_lock_screen_not_enabled));

                            ll_touch_id.setVisibility(View.VISIBLE);
                        } else {
                            // Runs before initCipher so the key under the alias exists when
                            // initCipher looks it up.
                            createKey();

                            // A false result means the key was permanently invalidated; no
                            // authentication starts then and the row keeps whatever visibility it
                            // already had.
                            if (initCipher()) {
                                ll_touch_id.setVisibility(View.VISIBLE);
                                txt_touch_id.setText(getString(R.string.login_touch_id));
                                // The key requires user authentication, so wrapping the cipher
                                // here lets a successful scan unlock it.
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                                FingerprintHelper helper = new FingerprintHelper(this, this);
                                helper.startAuth(fingerprintManager, cryptoObject);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning false from onCreateActionMode stops the copy and paste menu from opening, and
     * together with the disabled long click and selection this keeps text from being copied out
     * of, or pasted into, either field.
     */
    private void disableTextSelection() {
        editTextPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode actionMode) {
            }

            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
        });
        editTextPassword.setLongClickable(false);
        editTextPassword.setTextIsSelectable(false);
        editTextUsername.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode actionMode) {
            }

            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }
        });
        editTextUsername.setLongClickable(false);
        editTextUsername.setTextIsSelectable(false);

    }

    private boolean validateInputs() {

        boolean isValid = true;
        if (editTextPassword.getText() == null || editTextPassword.getText().toString().isEmpty()) {
            isValid = false;
        }
        if (editTextUsername.getText() == null || editTextUsername.getText().toString().isEmpty()) {
            isValid = false;
        }
        if (!isValidEmail(editTextUsername.getText().toString())) {
            isValid = false;
        }
        if (editTextUsername.getText().length() > 0) {

            if (isValidEmail(editTextUsername.getText().toString())) {
                if (editTextPassword.getText().length() > 0) {
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_pass_required), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_email_not_valid), Toast.LENGTH_LONG).show();

            }

        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_email_required), Toast.LENGTH_LONG).show();

        }
        return isValid;
    }

    /**
     * Expects Base64 of a 16-byte IV followed by the ciphertext, the layout encrypt produces. The
     * key string's bytes are used directly as the AES key, so they must come to 16, 24 or 32
     * bytes. For example, 48 decoded bytes give a 16-byte IV and 32 bytes of ciphertext. Any
     * failure, such as the wrong key, bad padding or input shorter than 16 bytes, is logged and
     * returns null, which onAuthResult treats as unusable stored credentials.
     */
    public static String decrypt(String valueToDec, String encryptionKey) {
        byte[] eData = {};
        try {
            eData = Base64.decode(valueToDec, Base64.DEFAULT);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey.getBytes(), "AES");
            c.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(eData, 0, 16));
            byte[] decValue = c.doFinal(eData, 16, eData.length - 16);
            String decryptValue = new String(decValue, "UTF-8");
            return decryptValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Encryption", "decrypt: " + ex);
            return null;
        }
    }

    /**
     * Inflates the touch ID popup against the content view without attaching it. The subtitle asks
     * the user to authenticate when enabled is true, or to enter credentials first when it is
     * false. The subtitle view is kept in txtDialogSubtitle so that onAuthResult can write the
     * sensor messages into it.
     */
    private void showTouchIdDialog(boolean enabled) {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View layout = LayoutInflater.from(LoginActivity.this).inflate(R.layout.touch_id_popup, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, 3);
        builder.setView(layout);
        txtDialogSubtitle = layout.findViewById(R.id.txt_subTitle);
        if (enabled) {
            txtDialogSubtitle.setText(getString(R.string.txt_authenticate_touch_id));
        } else {
            txtDialogSubtitle.setText(getString(R.string.txt_add_cred_to_authenticate));
        }

        txtDialogSubtitle.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.login_touch_id));
        dialog = builder.create();

        // The cancel button closes the dialog through the field, which holds the dialog built just
        // above.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.profile_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Enables the save-credentials branch of onAuthResult from now on.
        touchIdDialogShown = true;

    }

    public static boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(emailPattern);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Initialising without an IV lets the cipher generate one, which is read back and placed in
     * front of the ciphertext before Base64 encoding. For example, a 5-character password pads to
     * one 16-byte block, so 16 bytes of IV plus 16 of ciphertext give 32 bytes to encode. Returns
     * null on any failure.
     */
    public static String encrypt(String Data, String encrptionKey) {
        String encryptedValue = null;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skeySpec = new SecretKeySpec(encrptionKey.getBytes(), "AES");
            c.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] iv = c.getIV();
            byte[] cipherText = c.doFinal(Data.getBytes("UTF-8"));
            byte[] encVal = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, encVal, 0, iv.length);
            System.arraycopy(cipherText, 0, encVal, iv.length, cipherText.length);
            encryptedValue = Base64.encodeToString(encVal, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("Encryption", "encrypt: " + ex);
            return null;
        }
        return encryptedValue;
    }

    /**
     * Shows the server's status message; a null response shows nothing.
     */
    private void showErrorResponse(ErrorResponse errorResponse) {
        if (errorResponse != null) {
            Toast.makeText(LoginActivity.this, errorResponse.getStatus().getMessage(), Toast.LENGTH_LONG).show();
            errorResponse.getStatus().getMessage();
        }
    }

    /**
     * Used by the profile observer when a result is not 200 or is missing; a null response shows
     * nothing.
     */
    private void showLoginError(LoginResponse errorResponse) {
        if (errorResponse != null) {
            Toast.makeText(LoginActivity.this, errorResponse.getStatus().getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The transformation must match what createKey set up, CBC with PKCS7 padding, or init fails.
     * The key is loaded by alias and the cipher is put into encrypt mode. The method returns false
     * only when the key has been permanently invalidated; any other keystore or key failure is
     * rethrown as a RuntimeException and ends the activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" +
                    KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("qwerty", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Generates an AES key in the Android keystore under the same alias initCipher reads, usable
     * for encrypt and decrypt with CBC and PKCS7, and usable only after the user authenticates.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void createKey() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
        }

        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException(
                    "Failed to get KeyGenerator instance", e);
        }

        try {
            // The AndroidKeyStore instance must be loaded before keys can be generated in it or
            // read from it.
            keyStore.load(null);
            // The key can only be used after the user has authenticated.
            keyGenerator.init(new

                    KeyGenParameterSpec.Builder("qwerty",
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * A failed scan only shows the message in red. On success there are two paths. If nothing is
     * stored yet, valid fields plus a shown dialog cause the password to be encrypted and stored
     * with the username, touch ID to be marked enabled, and a login to run; invalid fields restart
     * listening instead. If both values are stored, the password is decrypted and used to log in.
     * When exactly one of the two is stored, neither path acts.
     */
    @Override
    public void onAuthResult(String msg, boolean success) {
        if (txtDialogSubtitle != null) {
            txtDialogSubtitle.setText(msg);
            if (!success) {
                txtDialogSubtitle.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.error_red));
            } else {
                txtDialogSubtitle.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.login_touch_id));
                if (preferences.getSavedUsername() == null && preferences.getEncryptedPassword() == null) {
                    if (validateInputs()) {
                        if (touchIdDialogShown) {
                            // The same check as the outer condition, so this branch always runs
                            // once the dialog has been shown.
                            if (preferences.getSavedUsername() == null && preferences.getEncryptedPassword() == null) {
                                String encrptedPass = encrypt(editTextPassword.getText().toString(), getString(R.string.encryption_key));
                                preferences.saveUsername(editTextUsername.getText().toString());
                                preferences.saveEncryptedPassword(encrptedPass);
                                password = editTextPassword.getText().toString().toCharArray();
                                showProgress();
                                preferences.setTouchIdStatus("enable");
                                loginViewModel.login(editTextUsername.getText().toString(), password);
                            }
                        }
                    } else {
                        // Starts a new listening pass so the user can fill the fields and scan
                        // again.
                        setupFingerprintLogin();
                    }
                } else {
                    if (preferences.getSavedUsername() != null && preferences.getEncryptedPassword() != null) {
                        String savedPassword = decrypt(preferences.getEncryptedPassword(), getString(R.string.encryption_key));
                        // Decryption failed, so both stored values are cleared; the next
                        // successful scan then takes the enrolment path with whatever is typed.
                        if (savedPassword == null) {
                            preferences.saveUsername(null);
                            preferences.saveEncryptedPassword(null);
                            return;
                        }
                        showProgress();
                        preferences.setTouchIdStatus("enable");
                        loginViewModel.login(preferences.getSavedUsername(), savedPassword.toCharArray());
                    }
                }
            }
        }
    }

    /**
     * The default back handling runs first and the dialog is made non-cancelable afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }


    /**
     * Converts the dp sizes to pixels, wires every click listener, and registers the three
     * observers that carry a login through token, device registration and profile. It enables
     * fingerprint listening only at the end, after the listeners and observers are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyDimension scales dp by the display density and the cast truncates; for example, 300
        // dp at density 2.0 gives 600 px.
        int signInCardWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                signInCardWidth, LoginActivity.this.getResources().getDisplayMetrics());

        int signUpCardWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                signUpCardWidth, LoginActivity.this.getResources().getDisplayMetrics());

        int signInMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                signInMargin, LoginActivity.this.getResources().getDisplayMetrics());

        int signUpMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                signUpMargin, LoginActivity.this.getResources().getDisplayMetrics());

        int cardSmallMarginpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cardSmallMargin, LoginActivity.this.getResources().getDisplayMetrics());

        int cardLiftHeightpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                cardLiftHeight, LoginActivity.this.getResources().getDisplayMetrics());

        setStatusBarColor(R.color.colorEsaadGreen3);
        hideKeyboard();
        loginViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        ConfigViewModel viewModel = ViewModelProviders.of(this).get(ConfigViewModel.class);
        // Brings the sign-up card forward: its container rises to Z 5, moves to the wider front
        // margin and width, and gets the larger title, while the sign-in container drops to Z 1
        // and the narrower width. The login button is hidden because it belongs to the sign-in
        // card.
        card_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ll_guest.setVisibility(View.VISIBLE);
                tv_select.setVisibility(View.GONE);
                ViewPropertyObjectAnimator signUpAnim = ViewPropertyObjectAnimator.animate(sign_up_container);
                signUpAnim.translationZ(5.0F);
                signUpAnim.leftMargin(signUpMarginPx);
                signUpAnim.width(signUpCardWidthPx);
                signUpAnim.setDuration(500L);
                signUpAnim.start();
                txtSignUp.setTextSize(24);
                ViewPropertyObjectAnimator signInAnim = ViewPropertyObjectAnimator.animate(sign_in_container);
                signInAnim.translationZ(1.0F);
                signInAnim.leftMargin(signInMargin);
                signInAnim.width(signInCardWidthPx);
                signInAnim.setDuration(500L);
                signInAnim.start();
                txtSignIn.setTextSize(18);

            }
        });

        // Mirrors the sign-up animation. The front position always uses the signUp margin and
        // width pixels, and the back position the signIn ones, whichever card is in front, so the
        // two cards swap places.
        card_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_guest.setVisibility(View.VISIBLE);
                tv_select.setVisibility(View.VISIBLE);

                ViewPropertyObjectAnimator signUpAnim = ViewPropertyObjectAnimator.animate(sign_up_container);
                signUpAnim.translationZ(1.0F);
                signUpAnim.leftMargin(signInMarginPx);
                signUpAnim.width(signInCardWidthPx);
                signUpAnim.setDuration(500L);
                signUpAnim.start();
                txtSignUp.setTextSize(18);
                ViewPropertyObjectAnimator signInAnim = ViewPropertyObjectAnimator.animate(sign_in_container);
                signInAnim.translationZ(5.0F);
                signInAnim.leftMargin(signUpMarginPx);
                signInAnim.width(signUpCardWidthPx);
                signInAnim.setDuration(500L);
                signInAnim.start();
                txtSignIn.setTextSize(24);

            }
        });

        // Both sign-up rows open the same registration screen and differ only in the boolean extra
        // they set.
        sign_up_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(getApplicationContext(), RegistrationActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("EMPLOYEE_REGISTERATION", true);
                registerIntent.putExtras(extras);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            }
        });

        sign_up_retailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(getApplicationContext(), RegistrationActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("RETAILER_REGISTERATION", true);
                registerIntent.putExtras(extras);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            }
        });

        // Both branches need touch ID marked "enable" in preferences and otherwise show the
        // enable-touch-ID toast. Filled fields open the dialog asking for a scan; empty fields
        // open it asking for credentials first. getTouchIdStatus must not return null here.
        ll_touch_id.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (editTextUsername.getText().toString() != null && !editTextUsername.getText().toString().isEmpty()
                        && editTextPassword.getText().toString() != null && !editTextPassword.getText().toString().isEmpty()) {
                    if (preferences.getTouchIdStatus().equalsIgnoreCase("enable")) {
                        showTouchIdDialog(true);
                    } else {
                        Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.txt_enable_touch_id), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (preferences.getTouchIdStatus().equalsIgnoreCase("enable")) {
                        showTouchIdDialog(false);
                    } else {
                        Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.txt_enable_touch_id), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        // With no stored user, a guest profile with user id -1 and role "guest" is saved, and the
        // home screen opens with the back stack cleared. If a stored user is already present, the
        // click only continues for the guest profile.
        ll_guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent homeIntent;
                if (preferences.getUser() == null) {
                    UserProfile guestProfile = new UserProfile();
                    guestProfile.setUserId(-1);
                    guestProfile.setNameEn(getString(R.string.guest_en));
                    guestProfile.setNameAr(getString(R.string.guest_ar));
                    guestProfile.setRole("guest");
                    preferences.saveUser(guestProfile);
                    homeIntent = new Intent(getApplicationContext(), NavBarActivity.class);
                    startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    userProfile = preferences.getUser();
                    // Only a stored guest profile continues as guest.
                    if (userProfile.getUserId() == -1) {
                        homeIntent = new Intent(getApplicationContext(), NavBarActivity.class);
                        startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }

            }
        });

        // Logs in only after validateInputs passes; the progress indicator stays up until the
        // login observer hides it.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    hideKeyboard();
                    password = editTextPassword.getText().toString().toCharArray();
                    loginViewModel.login(editTextUsername.getText().toString(), password);
                    showProgress();
                }
            }
        });

        pass_eye1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    passwordVisible = true;
                    pass_eye1.setImageResource(R.drawable.login_hide_pass);
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordVisible = false;
                    pass_eye1.setImageResource(R.drawable.login_view_pass);
                    editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });


        // The forgot-password flow reuses ThirdDetailActivity, selected by the FORGOT_USER extra.
        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(getApplicationContext(), ThirdDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("FORGOT_USER", true);
                registerIntent.putExtras(extras);
                startActivity(registerIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


            }
        });

        // A login succeeds when the status code string equals "200". Tokens are saved first, then
        // the role claim decides the path: an unaccepted role is saved as the guest profile with a
        // toast, while an accepted role registers the device, marks the user logged in and fetches
        // the profile in the current app language. The observers of those two requests each start
        // a screen.
        loginViewModel.getLoginResult().observe(this, result -> {
            hideProgress();

            if (result != null && result.getStatus().getCode().equalsIgnoreCase("200")) {
                userProfile = new UserProfile();
                if (result.getData().getAccessToken() != null) {
                    accessToken = result.getData().getAccessToken();
                    preferences.saveAccessToken(accessToken);
                    String refreshToken = result.getData().getRefreshToken();
                    preferences.saveRefreshToken(refreshToken);
                    userProfile.setAccessToken(accessToken);
                    // Stores the token-only profile now; the profile observer overwrites it once
                    // the full data arrives.
                    preferences.saveUser(userProfile);
                    JWT parser = new JWT(accessToken);
                    parser.getClaim("id");
                    parser.getClaim("sub");
                    Claim roleClaim = parser.getClaim("role");
                    // Only end users and retail users may sign in here.
                    if (!roleClaim.asString().equalsIgnoreCase("User") && !roleClaim.asString().equalsIgnoreCase("Retail_User")) {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_invalid_user), Toast.LENGTH_LONG).show();
                        userProfile.setUserId(-1);
                        userProfile.setNameEn(getString(R.string.guest_en));
                        userProfile.setNameAr(getString(R.string.guest_ar));
                        userProfile.setRole("guest");
                        preferences.saveUser(userProfile);
                    } else {
                        selectedRole = roleClaim.asString();
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.setPlatform("android");
                        loginRequest.setActive(true);
                        loginRequest.setDeviceId(AppUtils.getDeviceId(this));
                        loginViewModel.registerDevice(loginRequest);
                        preferences.setLoggedIn(true);
                        loginViewModel.fetchUserProfile(BaseApplication.localeHelper.getLanguage());
                        showProgress();
                    }

                }

            } else {
                showErrorResponse(result);
                preferences.saveUsername(null);
                preferences.saveEncryptedPassword(null);
                setupFingerprintLogin();
            }
        });

        // Completes the profile created by the login observer, so that observer must have run
        // first. The display name is first plus last name, or just the first name when the last
        // name is null, and the role comes from selectedRole. A non-200 result stores the guest
        // profile instead; both that case and a null result fall through to showLoginError.
        loginViewModel.getUserProfileResult().observe(this, result -> {
            hideProgress();
            if (result != null) {
                if (result.getStatus().getCode().equalsIgnoreCase("200")) {
                    if (result.getData().getLastName() != null) {
                        userProfile.setNameEn(result.getData().getFirstName() + " " + result.getData().getLastName());
                        userProfile.setNameAr(result.getData().getFirstName() + " " + result.getData().getLastName());
                    } else {
                        userProfile.setNameEn(result.getData().getFirstName());
                        userProfile.setNameAr(result.getData().getFirstName());
                    }

                    userProfile.setEmail(result.getData().getEmail());
                    userProfile.setFirstName(result.getData().getFirstName());
                    userProfile.setLastName(result.getData().getLastName());
                    userProfile.setMobileNumber(result.getData().getMobileNumber());
                    userProfile.setEmiratesId(result.getData().getEmiratesId());
                    userProfile.setGender(result.getData().getGender());
                    userProfile.setUserId(result.getData().getUserId());
                    userProfile.setNationality(result.getData().getNationality());
                    userProfile.setRole(selectedRole);
                    userProfile.setDateOfBirth(result.getData().getDateOfBirth());
                    userProfile.setCardNumber(result.getData().getCardNumber());
                    userProfile.setCardExpiryDate(result.getData().getCardExpiryDate());
                    userProfile.setCardIssueDate(result.getData().getCardIssueDate());
                    userProfile.setNationality(result.getData().getNationality());
                    userProfile.setPhotoUrl(result.getData().getPhotoUrl());
                    userProfile.setEmployeeNumber(result.getData().getEmployeeNumber());
                    userProfile.setUserType(result.getData().getUserType());
                    userProfile.setPoints(String.valueOf(result.getData().getPoints()));
                    userProfile.setDepartment(result.getData().getDepartment());
                    userProfile.setDesignation(result.getData().getDesignation());
                    userProfile.setEmirate(result.getData().getEmirate());
                    userProfile.setAddress(result.getData().getAddress());
                    userProfile.setTitle(result.getData().getTitle());
                    userProfile.setCompanyName(result.getData().getCompanyName());
                    userProfile.setAccessToken(result.getData().getAccessToken());
                    userProfile.setCategory(result.getData().getCategory());
                    userProfile.setAccountStatus(result.getData().getAccountStatus());
                    userProfile.setPreferredLanguage(result.getData().getPreferredLanguage());
                    preferences.saveUser(userProfile);
                    // The preference default is "", which is never "true", so a missing value
                    // sends the user to the user guide, and only a stored "true" goes straight
                    // home.
                    String userFirstTiming = AppUtils.getPreference(this, "user_first_time", "");
                    Intent homeIntent;
                    if (userFirstTiming.equalsIgnoreCase("true")) {
                        // finish runs only on the home path; the new task flags clear the stack in
                        // both cases anyway.
                        finish();
                        homeIntent = new Intent(getApplicationContext(), NavBarActivity.class);
                    } else {
                        homeIntent = new Intent(getApplicationContext(), UserGuideActivity.class);
                    }
                    startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
                    return;
                } else {
                    userProfile.setUserId(-1);
                    userProfile.setNameEn(getString(R.string.guest_en));
                    userProfile.setNameAr(getString(R.string.guest_ar));
                    userProfile.setRole("guest");
                    preferences.saveUser(userProfile);
                }
            }
            showLoginError(result);

        });

        // Any non-null registration result opens the home screen; a null result restarts the app
        // from the splash screen with a cleared task.
        loginViewModel.getRegisterDeviceResult().observe(this, result -> {
            if (result != null) {
                hideProgress();
                Intent homeIntent;
                homeIntent = new Intent(getApplicationContext(), NavBarActivity.class);
                startActivity(homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            }
        });

        // These run last, after all listeners and observers are registered, so a fingerprint
        // result arriving at once finds them in place.
        disableTextSelection();
        setupFingerprintLogin();

    }

    /**
     * Dismissing here keeps the dialog from outliving the visible activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();

        }
    }

    @Override
    protected String getScreenName() {
        return "Login";
    }
}
