/*
 * Runs the deal-redeem screen in two modes picked by the profile's user type: a "retail_user"
 * fills only barcode, amount and discount, while any other user also picks company, branch and
 * deal and attaches an invoice number and image. Picking a company loads its branches through
 * RegistrationViewModel, picking a branch loads its deals, and picking a deal loads its details
 * through DealViewModel, whose discount then fills the percentage field. Three TextWatchers on the
 * amount, the percentage and the value after redeem recompute one another and the summary labels,
 * and they share the isUpdating flag so that their own writes do not start another pass. A gallery
 * or camera invoice image is compressed on a background task into imageBytes, which validateFields
 * requires and SubmitRedeemTask sends. Server replies arrive through LiveData observers registered
 * in onViewCreated, and a successful redeem closes the screen.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.redeemVoucher;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.common.InputUtils;
import alraro.esaad.ae.esaad_alraro.data.model.Branch;
import alraro.esaad.ae.esaad_alraro.data.model.Company;
import alraro.esaad.ae.esaad_alraro.data.model.Deal;
import alraro.esaad.ae.esaad_alraro.data.model.DealItem;
import alraro.esaad.ae.esaad_alraro.data.model.RedeemRequest;
import alraro.esaad.ae.esaad_alraro.data.model.UserProfile;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.DealViewModel;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.dialog.BranchPickerDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.CompanyDialog;
import alraro.esaad.ae.esaad_alraro.ui.dialog.InquiriesDealSearchDialog;
import alraro.esaad.ae.esaad_alraro.ui.user.registeration.ZbarRegisterationScannerActivity;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.inquiries.CategorySelectionListener;
import alraro.esaad.ae.esaad_alraro.util.views.CustomEditTextView;
import alraro.esaad.ae.esaad_alraro.util.views.CustomTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen for redeeming a deal with the amount, discount and invoice details.
 */

public class RedeemDealFragment extends BaseFragment implements View.OnClickListener,  CategorySelectionListener {

    CustomTextView tv_discount;
    TextInputEditText ed_amountTotal,tv_totalPercentageValue,tv_valueAfterRedeem;
    ImageView img_invoice_capture, img_invoice, red_img_cross,red_img_barcode;
    Button btn_redeem;
    MaskEditText red_et_barcode;
    DecimalFormat decimalFormat;
    /**
     * Request codes 1, 2 and 3 tell gallery, camera and scanner results apart in onActivityResult,
     * so they must stay distinct.
     */
    private int barcodeRequestCode = 3;
    private CompanyDialog companyDialog;
    private BranchPickerDialog branchDialog;
    private boolean companySelected;
    private boolean branchSelected;
    /**
     * Set by the company picker; its id is the key passed to loadBranches.
     */
    private Company selectedCompany;
    private Branch selectedBranch;
    private InquiriesDealSearchDialog dealSearchDialog;
    CustomTextView tv_net_total;
    CustomTextView tv_epm_name, tv_total_amount;
    TextInputLayout barcode_container;
    CustomEditTextView red_et_company, red_et_branch, red_et_deal, red_et_invoice;
    View company_click, branch_click, deal_click,barcode_click;
    /**
     * Filled from the views by the validate methods; the retail redeem path sends barcodeValue as
     * it was read by validateEmployeeFields.
     */
    String companyName, branchName, dealName, invoiceNumber, barcodeValue, amountText, discountPercentText;
    private int pickImageRequestCode = 1;
    private int captureImageRequestCode = 2;
    /**
     * Set when a branch is picked and used for loadDeals, loadDealDetails and the full redeem
     * request; it stays 0 until a branch is chosen.
     */
    int branchId;
    int dealId;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a camera result that arrives after
     * the fragment is recreated can still find its output URI.
     */
    public Uri captureUri;
    /**
     * EXIF rotation in degrees (0, 90, 180 or 270), read by ImageCompressTask.doInBackground when
     * it rotates the scaled bitmap.
     */
    public int rotation;
    File captureFile, imageFile;
    Dialog imageDialog;
    private String scannedBarcode="";
    /**
     * The deal's discount as text; it is written to the percentage field by setupViews and again
     * by the deal-details observer.
     */
    private String percentageText="";
    /**
     * Stays null until an ImageCompressTask finishes; validateFields rejects the full form while
     * it is null or empty.
     */
    byte[] imageBytes = null;
    private Deal subCategoryDeal;
    private double percentage = 0.0; //  Discount percentage
    /**
     * Re-entry guard shared by the amount, percentage and after-redeem watchers: each returns at
     * once while it is set, sets it before writing to other fields, and updateAmounts or
     * resetAmounts clears it at the end. Without it, each setText would fire the other watchers
     * again and recurse.
     */
    boolean isUpdating;
    /**
     * These three lists are replaced wholesale by the LiveData observers in onViewCreated; while
     * they are empty, the matching picker shows a toast instead of opening.
     */
    private List<Company> companies = new ArrayList<>();
    private List<Branch> branches = new ArrayList<>();
    private ArrayList<DealItem> dealItems = new ArrayList<>();
    UserProfile userProfile;
    RegistrationViewModel registrationViewModel;
    DealViewModel dealViewModel;
    LinearLayout emp_redeem_container,imgBarCodeLayout;
    /**
     * Taken from the app's locale helper and passed to loadCompanies, loadBranches and
     * loadDealDetails.
     */
    String language;
    /**
     * Path of the current invoice image: set by createImageFile before the camera starts and by a
     * gallery pick, kept across recreation, and handed to FullScreenImage.
     */
    String imagePath;

    /**
     * Validates all fields of the full redeem form and shows the first missing one.
     */

    public boolean validateFields() {
        // Each view is read into its string field; the form is valid only when all seven texts are
        // non-empty and the compressed invoice image has at least one byte.
        companyName = red_et_company.getText().toString();
        branchName = red_et_branch.getText().toString();
        dealName = red_et_deal.getText().toString();
        invoiceNumber = red_et_invoice.getText().toString();
        barcodeValue = red_et_barcode.getText().toString();
        amountText = ed_amountTotal.getText().toString();
        discountPercentText = tv_totalPercentageValue.getText().toString();

        boolean isValid = companyName != null && !companyName.isEmpty() &&
                branchName != null && !branchName.isEmpty() &&
                dealName != null && !dealName.isEmpty() &&
                invoiceNumber != null && !invoiceNumber.isEmpty() &&
                imageBytes != null && imageBytes.length > 0 &&
                barcodeValue != null && !barcodeValue.isEmpty() &&
                amountText != null && !amountText.isEmpty() &&
                discountPercentText != null && !discountPercentText.isEmpty();

        // The else-if chain picks only the first empty field in form order; with both branch and
        // invoice empty, the toast names the branch only.
        String errorMsg = "";
        if (companyName == null || companyName.isEmpty()) {
            errorMsg = getString(R.string.red_val_company);
        } else if (branchName == null || branchName.isEmpty()) {
            errorMsg = getString(R.string.red_val_branch);
        } else if (dealName == null || dealName.isEmpty()) {
            errorMsg = getString(R.string.red_val_deal);
        } else if (invoiceNumber == null || invoiceNumber.isEmpty()) {
            errorMsg = getString(R.string.red_val_invoice);
        } else if (imageBytes == null || !(imageBytes.length > 0)) {
            errorMsg = getString(R.string.red_val_invoice_image);
        } else if (barcodeValue == null || barcodeValue.isEmpty()) {
            errorMsg = getString(R.string.red_val_barcode);
        } else if (amountText == null || amountText.isEmpty()) {
            errorMsg = getString(R.string.redeem_enter_amount);
        } else if (discountPercentText == null || discountPercentText.isEmpty()) {
            errorMsg = getString(R.string.red_val_discount);
        }

        // The toast appears only on failure; a valid form returns true with no message.
        if (!isValid) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * Validates the barcode, amount and discount before a retail user redeem.
     */

    public boolean validateEmployeeFields() {

        // Retrieve values from UI components
        barcodeValue = red_et_barcode.getText().toString();
        amountText = ed_amountTotal.getText().toString();
        discountPercentText = tv_totalPercentageValue.getText().toString();

        // Validate all fields
        boolean isValid = (barcodeValue != null && !barcodeValue.isEmpty()) &&
                (amountText != null && !amountText.isEmpty()) &&
                (discountPercentText != null && !discountPercentText.isEmpty());

        // Determine error message if validation fails
        if (!isValid) {
            // Same first-missing order as the full form, but an empty barcode shows
            // barcode_required rather than red_val_barcode.
            String errorMsg = "";
            if (barcodeValue == null || barcodeValue.isEmpty()) {
                errorMsg = getString(R.string.barcode_required);
            } else if (amountText == null || amountText.isEmpty()) {
                errorMsg = getString(R.string.redeem_enter_amount);
            } else if (discountPercentText == null || discountPercentText.isEmpty()) {
                errorMsg = getString(R.string.red_val_discount);
            }

            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return isValid;

    }

    /**
     * Returns the layout to inflate for this fragment.
     */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redeem_deal;
    }
    /**
     * A fixed English title; onViewCreated later sets the toolbar title from the quick_redeem_deal
     * string resource.
     */
    @Override
    protected String getToolbarTitle() {
        return "Redeem Deal";
    }

    /**
     * Sets up the views with their initial values and listeners.
     */

    private void setupViews() {

        barcode_container.setHint(getString(R.string.redeem_barcode));
        // Fixing the English locale with pattern 0.00 gives every computed value two decimals and
        // a '.' separator on any device, e.g. 12.5 becomes "12.50"; the watchers read these values
        // back with Double.parseDouble, which needs the '.'.
        decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        decimalFormat.applyPattern("0.00");

        company_click.setOnClickListener(this);
        branch_click.setOnClickListener(this);
        deal_click.setOnClickListener(this);
        img_invoice_capture.setOnClickListener(this);
        img_invoice.setOnClickListener(this);
        // percentageText is already set here because onViewCreated calls loadDealValues before
        // setupViews; this write also comes before percentageWatcher is attached, so it does not
        // start a calculation.
        tv_totalPercentageValue.setText((percentageText != null && !percentageText.equals("")) ? percentageText : "");
        red_et_invoice.addTextChangedListener(invoiceWatcher);
        ed_amountTotal.addTextChangedListener(amountWatcher);
        ed_amountTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set only when the field is clicked, so select-all applies from the
                // next time the field gains focus.
                ed_amountTotal.setSelectAllOnFocus(true);
            }
        });
        // The percentage field gets a RangeInputFilter with bounds "0" and "100" before its
        // watcher is added.
        tv_totalPercentageValue.setFilters(new InputFilter[]{new RangeInputFilter("0", "100")});
        tv_totalPercentageValue.addTextChangedListener(percentageWatcher);

        tv_totalPercentageValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_totalPercentageValue.setSelectAllOnFocus(true);
            }
        });

        // The barcode watcher triggers server validation; the after-redeem watcher lets the user
        // type the net value and derives the percentage from it.
        red_et_barcode.addTextChangedListener(barcodeWatcher);
        tv_valueAfterRedeem.addTextChangedListener(afterRedeemWatcher);
        btn_redeem.setOnClickListener(this);
    }

    /**
     * Reset amounts
     */

    private void resetAmounts() {
        // This write fires afterRedeemWatcher, which returns at once because the calling watcher
        // has already set isUpdating; the flag is cleared only on the last line.
        tv_valueAfterRedeem.setText("0.00");
        // Keeps the cursor at the end of the amount text after the other fields are rewritten.
        ed_amountTotal.setSelection(ed_amountTotal.getText().length());
        tv_total_amount.setText("0.00");
        tv_discount.setText("0.00");
        tv_net_total.setText("0.00");
        isUpdating = false;
    }

    /**
     * Reads the discount percentage of the selected deal.
     */

    private void loadDealValues() {
        if (subCategoryDeal != null && subCategoryDeal.getDiscount() != null) {
            // The discount string is parsed as a double, e.g. "15" gives 15.0; text that is not a
            // number makes parseDouble throw here. When there is no discount, percentage becomes
            // 0.0 and percentageText keeps its previous value.
            percentage = Double.parseDouble(subCategoryDeal.getDiscount());
            percentageText = subCategoryDeal.getDiscount();
        } else {
            percentage = 0.0;
        }
    }
    /**
     * Handles clicks on the pickers, the invoice image and the redeem button.
     */

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the pickers refuse to open until their list has
        // been loaded by an observer.
        switch (v.getId()) {
            case R.id.company_click:
                if (companies != null && companies.size() > 0) {
                    companyDialog = new CompanyDialog(getActivity(), companies, new CompanyDialog.CompanySelectListener() {
                        @Override
                        public void onCompanySelected(Company company) {
                            selectedCompany = company;
                            red_et_company.setText(company.getName());
                            // Choosing a new company empties the branch and deal fields, shows
                            // their prompts as hints, then loads that company's branches.
                            red_et_branch.setText("");
                            red_et_branch.setHint(getString(R.string.redeem_select_branch));
                            red_et_deal.setText("");
                            red_et_deal.setHint(getString(R.string.redeem_select_deal));
                            companySelected = true;
                            registrationViewModel.loadBranches(language, selectedCompany.getId().toString());
                        }
                    });
                    companyDialog.show();

                } else {
                    Toast.makeText(getActivity(), getString(R.string.msg_no_company), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.branch_click:
                if (branches != null && branches.size() > 0) {
                        branchDialog = new BranchPickerDialog(getActivity(), branches, new BranchPickerDialog.BranchSelectListener() {
                            @Override
                            public void onBranchSelected(Branch branch) {
                                selectedBranch = branch;
                                branchSelected = true;
                                red_et_branch.setText(branch.getName());
                                // Choosing a branch empties the deal field, shows its prompt as a
                                // hint and loads that branch's deals. branchId is kept for the
                                // redeem request.
                                red_et_deal.setText("");
                                red_et_deal.setHint(getString(R.string.redeem_select_deal));
                                branchId = branch.getId();
                                registrationViewModel.loadDeals(branchId);
                            }
                        });
                        branchDialog.show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.msg_no_branch), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deal_click:
                // The deal dialog gets dealItems as a parcelable list under "DEALCATEGORYDATA" and
                // reports the choice back to onDealSelected, because this fragment is passed to it
                // as the CategorySelectionListener.
                if (dealItems != null && dealItems.size() > 0) {
                    dealSearchDialog = new InquiriesDealSearchDialog(this);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("DEALCATEGORYDATA",dealItems);
                    dealSearchDialog.setArguments(bundle);
                    // The dialog is shown through the activity's framework fragment manager with
                    // an empty tag.
                    dealSearchDialog.show(getActivity().getFragmentManager(), "");
                } else {
                    Toast.makeText(requireActivity(),getString( R.string.inquiries_no_deal), Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.img_capture:
                showImageSourceDialog();
                break;
            case R.id.img_invoice:
                // Tapping the preview opens the popup with full-screen, retake and close actions.
                if (img_invoice != null)
                    showInvoicePopup();
                break;
            case R.id.btn_redeem:
                // The user type picks the path: a retail request carries no branch, invoice number
                // or image and has the employee flag false; any other user goes through the full
                // form and SubmitRedeemTask.
                if (userProfile.getUserType().equalsIgnoreCase("retail_user")) {
                    if (validateEmployeeFields()) {
                        // subCategoryDeal comes from the host intent extra or from the
                        // deal-details response; the request is built only when it has an id.
                        if (subCategoryDeal.getId() != null) {
                            RedeemRequest redeemRequest = new RedeemRequest();
                            redeemRequest.setDealId(String.valueOf(subCategoryDeal.getId()));
                            redeemRequest.setEmployee(false);
                            redeemRequest.setBarcode(barcodeValue);

                            // Commas are stripped because the amount field shows grouping from
                            // formatAmount, e.g. "1,250" is sent as "1250".
                            redeemRequest.setTotalAmount(ed_amountTotal.getText().toString().replaceAll(",", ""));
                            redeemRequest.setAmountAfterRedeem(tv_valueAfterRedeem.getText().toString().replaceAll(",", ""));
                            redeemRequest.setDiscountPercentage(tv_totalPercentageValue.getText().toString().replaceAll(",", ""));
                            // The progress indicator is hidden by the redeem-response observer.
                            showProgress();
                            dealViewModel.redeemDeal(redeemRequest);

                        } else {
                            Toast.makeText(getActivity(), R.string.txt_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (validateFields()) {
                        if (subCategoryDeal.getId() != null) {
                            // The full request is built inside SubmitRedeemTask.onPostExecute,
                            // after the task shows progress.
                            new SubmitRedeemTask().execute();
                        } else {
                            Toast.makeText(getActivity(), R.string.txt_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows invoice popup
     */

    private void showInvoicePopup() {
        // The single Dialog made in onViewCreated is reused, and its content view is set again on
        // each open.
        imageDialog.setContentView(R.layout.img_invoicepopup);
        TextView txtFullScreen = (CustomTextView) imageDialog.findViewById(R.id.txt_FullScreen);
        TextView txt_capture_img = (CustomTextView) imageDialog.findViewById(R.id.txt_CaptureImg);
        TextView txtSelect = (CustomTextView) imageDialog.findViewById(R.id.txt_select);

        txtFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FullScreenImage gets the file path held in imagePath under the key
                // "IMAGE_BITMAP".
                Intent intent = new Intent(getActivity(), FullScreenImage.class);
                Bundle bundle = new Bundle();
                bundle.putString("IMAGE_BITMAP", imagePath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        txt_capture_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the source chooser opens, so only one dialog is on
                // screen.
                imageDialog.dismiss();
                showImageSourceDialog();
            }
        });
        txtSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDialog.dismiss();
            }
        });
        imageDialog.show();
    }

    /**
     * Shows Image SourceDialog For Image Choosing
     */

    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.txt_select_action));

        // Index 0 is the gallery and 1 is the camera, matching the which values in the switch
        // below.
        String[] menuList = new String[]{getString(R.string.txt_select_photo_from_gallery), getString(R.string.txt_capture_photo)};
        builder.setItems(menuList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Permission request codes 200 (storage) and 100 (camera) are matched
                            // in onRequestPermissionsResult, which starts the same action once
                            // access is granted.
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                        } else {
                            launchGallery();
                        }
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            launchCamera();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Starts the camera to capture an invoice photo.
     */

    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            // createImageFile also stores the new file's path in imagePath, which the capture
            // branch of onActivityResult reads to find the photo.
            File photoFile = createImageFile();
            if (photoFile != null) {
                // FileProvider needs an authority that matches a provider declared for the app;
                // here it is the package name plus ".provider".
                captureUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile);
                // With EXTRA_OUTPUT the camera writes the full photo into the file, so the capture
                // result is read from imagePath and its Intent data is not used.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(takePictureIntent, captureImageRequestCode);
            }
        }
    }

    /**
     * Formats a number with comma thousands separators and no decimals.
     */

    public static String formatAmount(double number) {
        // US locale with pattern #,### adds comma grouping and drops the fraction with the default
        // half-even rounding, e.g. 12345 gives "12,345" and 1234.56 gives "1,235".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###");
        return formatter.format(number);
    }

    /**
     * For Updating Amount Values
     */


    private void updateAmounts(double amount, double percentageOrValue, boolean isValueInput) {
        double discount;
        // isValueInput is true only when afterRedeemWatcher calls this; e.g. amount 200 with value
        // after redeem 150 gives discount 50 and percentage 25.00.
        if (isValueInput) {
            discount = amount - percentageOrValue; // percentageOrValue is the value after redeem here
            double newPercentage = (discount / amount) * 100;
            // Because the derived percentage is stored, the next amount edit applies 25% rather
            // than the deal's original discount.
            percentage = newPercentage; // Later amount edits keep this percentage
            // The percentage keeps two decimals, as the amounts do. This write fires
            // percentageWatcher, which returns early because isUpdating is set.
            tv_totalPercentageValue.setText(decimalFormat.format(newPercentage));
            tv_discount.setText(decimalFormat.format(discount));
            tv_net_total.setText(decimalFormat.format(percentageOrValue));
            tv_total_amount.setText(decimalFormat.format(amount));
        } else {
            // Percentage path: amount 200 at 15% gives value after redeem 170 and discount 30,
            // shown as "170.00" and "30.00".
            double afterRedeemValue = amount - (percentageOrValue * amount) / 100;
            discount = amount - afterRedeemValue;
            tv_discount.setText(decimalFormat.format(discount));
            // This write fires afterRedeemWatcher, which returns because isUpdating is still set.
            tv_valueAfterRedeem.setText(decimalFormat.format(afterRedeemValue)); // Set direct value to the target field
            tv_net_total.setText(decimalFormat.format(afterRedeemValue));
            tv_total_amount.setText(decimalFormat.format(amount));
        }

        // setText moves the cursor, so both editable fields put it back at the end.
        ed_amountTotal.setSelection(ed_amountTotal.getText().length());
        tv_totalPercentageValue.setSelection(tv_totalPercentageValue.getText().length());
        // Cleared last, so only the outermost watcher call does any work and the next user edit is
        // handled.
        isUpdating = false;

    }


    /**
     * Rotate the image to display as it was during capture
     */

    private static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        // postRotate turns by the given degrees; createBitmap with this matrix sizes the result to
        // the rotated bounds, so 90 or 270 swaps width and height.
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                                                   source.getHeight(), matrix, true);
        // The source is recycled, so the caller must not use it after this call; doInBackground
        // uses only the returned bitmap.
        source.recycle();
        return rotatedBitmap;
    }

    /**
     * Creates a temporary image file for the camera to write to.
     */

    private File createImageFile() {
        File image;
        //Create an image file name
        try {
            // The timestamp uses the device locale; createTempFile adds its own random part to the
            // prefix, so two captures in the same second get different names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "IMG_" + timeStamp + "_";
            // The app's own external pictures directory holds the file, and the FileProvider URI
            // is built for it.
            File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            image = File.createTempFile(imageFileName, ".jpg", storageDir);

            imagePath = image.getAbsolutePath();
        } catch (Exception ex) {
            image = null;
        }
        return image;
    }

    /**
     * Scales, rotates and compresses the image at the given path to PNG bytes.
     */

    public class ImageCompressTask extends AsyncTask<String, String, byte[]> {

        private String path;
        public ImageCompressTask(String filePath, File file) {
            super();
            path = filePath;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(byte[] img) {
            // onPostExecute runs on the main thread and publishes the result; until then the full
            // form fails validation with the invoice-image message.
            imageBytes =  img;
        }

        @Override
        public void onProgressUpdate(String... text) {

        }

        @Override
        public byte[] doInBackground(String... param) {

            // The full-size file is decoded first; a path that cannot be decoded gives null.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The longer side is scaled to 1000 px before the image is rotated and compressed. If
            // the file cannot be decoded, the bitmap is null and nothing is scaled.
            Bitmap bmp_resize = bitmap == null ? null : scaleBitmap(bitmap, 1000);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (bmp_resize != null) {
                Bitmap finalBitmap;
                // The rotation field is read when this runs, and only a non-zero value creates a
                // rotated copy.
                if (rotation != 0) {
                    finalBitmap = rotateBitmap(bmp_resize, rotation);
                } else {
                    finalBitmap = bmp_resize;
                }
                // PNG is lossless, so the quality value of 100 has no effect on its size.
                finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            }
            baos.toByteArray();
            // When no bitmap was produced, this is an empty array, which still fails the
            // imageBytes.length > 0 check in validateFields.
            byte[] byteArray = baos.toByteArray();
            return byteArray;
        }
    }

    /**
     * Scales a bitmap so that its longer side equals the given size, keeping the aspect ratio.
     */

    public Bitmap scaleBitmap(Bitmap bmp, int targetWidth) {
        // The longer side is set to targetWidth, e.g. 4000x3000 (ratio 1.33) gives 1000x750 and
        // 3000x4000 (ratio 0.75) gives 750x1000. A square image takes the portrait branch, and
        // smaller images are scaled up, e.g. 500x400 becomes 1000x800.
        float aspectRatio = bmp.getWidth() / (float) bmp.getHeight();
        int newHeight,newWidth;

        if (aspectRatio > 1) {  // Landscape
            newWidth = targetWidth;
            newHeight = (int) (targetWidth / aspectRatio);
        }
        else {    // Portrait
            newHeight = targetWidth;
            newWidth = (int) (targetWidth * aspectRatio);
        }
         bmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
        return bmp;
    }
    TextWatcher invoiceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When InputUtils.isValidInput rejects the text, the last character is deleted; that
            // delete fires this watcher again, so characters keep coming off the end until the
            // text passes or is empty.
            String text = s.toString();
            int length = text.length();
            if (length > 0 && !InputUtils.isValidInput(text)) {
                s.delete(length - 1, length);
            }
        }
    };

    TextWatcher percentageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Returns at once while another watcher or updateAmounts is writing the fields.
            if (isUpdating) return;
            isUpdating = true;
            String text = s.toString().trim();
            // A lone decimal point, the start of a percentage such as ".5", counts as none yet.
            if (text.length() > 0 && !text.equals(".")) {
                // Commas are stripped before parsing; with 15 entered and amount "1,000" the
                // amount reads as 1000 and the value after redeem becomes 850.00.
                double enteredPercentage = Double.parseDouble(tv_totalPercentageValue.getText().toString().replaceAll(",", ""));
                percentage = enteredPercentage; // Update the percentage variable
                // An empty amount counts as 0, so every derived value becomes 0.00.
                double amount = ed_amountTotal.getText().length() > 0 ? Double.parseDouble(ed_amountTotal.getText().toString().replaceAll(",", "")) : 0;
                updateAmounts(amount, enteredPercentage, false);
            } else {
                // Clearing the percentage resets the labels but leaves the percentage field
                // unchanged, so a later amount edit still applies the last percentage.
                resetAmounts();
            }
        }
    };


    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isUpdating) return;
            isUpdating = true;
            String text = s.toString().trim();
            // A lone decimal point is no amount yet, and the amount shows no decimals, so it is
            // cleared.
            if (text.equals(".")) {
                // s.clear() fires this watcher again, which returns because isUpdating is already
                // set.
                s.clear();
                text = "";
            }
            if (text.length() > 0) {
                double enteredAmount = Double.parseDouble(ed_amountTotal.getText().toString().replaceAll(",", ""));
                // Rewriting with grouping fires this watcher again (guarded) and resets the
                // cursor, which updateAmounts moves back to the end; e.g. "12345" shows as
                // "12,345", and "12.5" is rounded to "12".
                ed_amountTotal.setText(formatAmount(enteredAmount));

                // Pass false to indicate the user entered an amount, not the value after redeem
                updateAmounts(enteredAmount, percentage, false);
            } else {
                resetAmounts();
            }
        }

    };

    TextWatcher afterRedeemWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The guard sits inside the try so that a NumberFormatException from either parse,
                // such as an empty amount field, is caught below.
                if (isUpdating) return;
                isUpdating = true;
                String text = s.toString().trim();
                if (text.length() > 0) {
                    double totalAmount = Double.parseDouble(ed_amountTotal.getText().toString().replaceAll(",", ""));
                    double valueAfterRedeem = Double.parseDouble(tv_valueAfterRedeem.getText().toString().replaceAll(",", ""));
                    // A value above the amount drops its last character; isUpdating is cleared
                    // first so that the delete and the reformat run this watcher again. E.g.
                    // amount 100 with "150" typed: the delete leaves "15", which is then
                    // recomputed (percentage 85.00) and rewritten as "15.00".
                    if (totalAmount < valueAfterRedeem) {
                    isUpdating = false;
                    int length = tv_valueAfterRedeem.getText().length();
                    if (length > 0)
                    {
                        tv_valueAfterRedeem.getText().delete(length-1, length);
                        double number = Double.parseDouble(tv_valueAfterRedeem.getText().toString());
                        String formattedNumber = decimalFormat.format(number);
                        tv_valueAfterRedeem.setText(formattedNumber); // Keep the already restricted value
                    }

                }
                else {  // Pass true to indicate the user entered the amount after redeem
                    updateAmounts(totalAmount, valueAfterRedeem, true);
                }
                } else {
                    resetAmounts();
                }
            } catch (NumberFormatException e) {
                // The flag is cleared before the field is emptied, so that write runs this watcher
                // again on empty text; resetAmounts then writes "0.00", and that is what the field
                // finally shows.
                isUpdating = false;
                tv_valueAfterRedeem.setText(""); // Reset the field to avoid an invalid state
            }
        }
    };

    TextWatcher barcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Validate the barcode once it reaches 18 characters
            if (s.length() == 18 && red_et_barcode.getText().toString() != null) {
                // The request carries the logged-in user's id, and the result arrives at the
                // getBarcodeValidation observer. A scanned 18-character code reaches here from the
                // setText in onActivityResult and is then validated again directly there.
                registrationViewModel.validateBarcode(red_et_barcode.getText().toString(),
                        preferences.getUserProfile().getId().toString());
            }
        }
    };

    /**
     * Reads the rotation in degrees from the image's EXIF orientation.
     */

    public int getRotationFromExif(Context context, Uri imageUri, String path) {
        int rotateValue = 0;
        try {
            // The content URI is notified before the EXIF data is read from the file path.
            context.getContentResolver().notifyChange(imageUri, null);
            ExifInterface exif = new ExifInterface(new File(path).getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three rotation tags map to degrees; normal, flipped and transposed
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateValue = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateValue = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateValue = 270;
                    break;
                default:
                    rotateValue = 0;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotateValue);
        } catch (Exception e) {
        }
        // Any exception while reading EXIF leaves 0, and the image is then not rotated.
        return rotateValue;
    }

    /**
     * Opens the picker over external images; the chosen URI returns under pickImageRequestCode.
     */
    public void launchGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickImageRequestCode);
    }

    /**
     * Resolves a content URI to its file path.
     */

    public String getRealPathFromUri(Uri contentUri) {
        // Asks the content resolver for the MediaStore DATA column of the URI and reads it from
        // the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = requireActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);
        cursor.close();
        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        img_invoice.invalidate();
        // The scanner branch checks only that data is present, not the result code.
        if (requestCode == barcodeRequestCode) {
            if (data != null) {
                String barCodeQrCode = data.getStringExtra("BARCODE");
                scannedBarcode = barCodeQrCode;
                // setText fires barcodeWatcher before the direct validation call below.
                red_et_barcode.setText(scannedBarcode);
                registrationViewModel.validateBarcode(barCodeQrCode, preferences.getUserProfile().getId().toString());

            }
        } else if (requestCode == pickImageRequestCode) {
            if (data != null) {
                Uri uri = data.getData();
                // The picked URI is turned into a file path through the MediaStore DATA column.
                // The image is then compressed from that path.
                // getRealPathFromUri returns null when the query returns no cursor; the pick is
                // then ignored.
                String realPath = getRealPathFromUri(uri);
                if (realPath == null) {
                    return;
                }
                imageFile = new File(realPath);
                imagePath = imageFile.getAbsolutePath();
                // Compression runs on a background task while Glide loads the same file into the
                // preview separately.
                new ImageCompressTask(imagePath, imageFile).execute();
                rotation = getRotationFromExif(getActivity(), uri, imagePath);

                if (imageFile != null) {
                    img_invoice_capture.setVisibility(View.GONE);
                    img_invoice.setVisibility(View.VISIBLE);
                    // Either Glide callback hides the progress; returning false lets Glide set the
                    // image or failure drawable on the target as usual.
                    showProgress();
                    RequestBuilder<Drawable> requestBuilder = Glide.with(requireActivity()).load(imageFile);

                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }
                    });
                    requestBuilder.into(img_invoice);
                } else {
                    img_invoice_capture.setVisibility(View.VISIBLE);
                    img_invoice.setVisibility(View.GONE);
                }
            }
        }
        else if (requestCode == captureImageRequestCode) {

            // The captured file is the one createImageFile set up in imagePath. A cancelled
            // capture leaves that file empty, so it is skipped.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The camera wrote into the file at imagePath, so both the compress task and the
            // preview use that path.
            String path = Uri.parse(imagePath).toString();
            captureFile = new File(path);
            new ImageCompressTask(imagePath, captureFile).execute();
            // captureUri is the FileProvider URI that was given to the camera, and it is only used
            // for the notifyChange call.
            rotation = getRotationFromExif(getActivity(), captureUri, imagePath);

            if (captureFile != null) {
                img_invoice_capture.setVisibility(View.GONE);
                img_invoice.setVisibility(View.VISIBLE);
                showProgress();
                RequestBuilder<Drawable> requestBuilder = Glide.with(requireActivity()).load(captureFile);

                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }
                });
                requestBuilder.into(img_invoice);
            } else {
                img_invoice_capture.setVisibility(View.VISIBLE);
                img_invoice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for one permission, so only the first entry is checked; a denial
        // starts nothing.
        if (requestCode == 100 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
        if (requestCode == 200 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchGallery();
        }
    }

    /**
     * To handle the process of submitting a redeem request
     */

    public class SubmitRedeemTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is hidden by the redeem-response observer.
            showProgress();
        }

        @Override
        protected String doInBackground(String... strings) {
            // No background work is done; the request is built and sent from onPostExecute on the
            // main thread.
            return null;
        }

        @Override
        protected void onPostExecute(String stringResponse) {
            super.onPostExecute(stringResponse);
            // The Handler is created on the main thread in onPostExecute, so the request is built
            // there 100 ms later from the views' current text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RedeemRequest redeemRequest = new RedeemRequest();
                    redeemRequest.setDealId(String.valueOf(subCategoryDeal.getId()));
                    redeemRequest.setBranchId(branchId);
                    // The full form sends the employee flag true along with branchId, invoice
                    // number and image, unlike the retail path.
                    redeemRequest.setEmployee(true);
                    // validateFields has already required the image, so it is normally attached.
                    if (imageBytes != null) {
                        redeemRequest.setInvoiceImage(imageBytes);
                    }
                    redeemRequest.setInvoiceNumber(red_et_invoice.getText().toString());
                    redeemRequest.setBarcode(red_et_barcode.getText().toString());
                    redeemRequest.setTotalAmount(ed_amountTotal.getText().toString().replaceAll(",", ""));
                    redeemRequest.setAmountAfterRedeem(tv_valueAfterRedeem.getText().toString().replaceAll(",", ""));
                    redeemRequest.setDiscountPercentage(tv_totalPercentageValue.getText().toString().replaceAll(",", ""));

                    dealViewModel.redeemDeal(redeemRequest);
                }
            }, 100);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path and URI so that a capture result delivered after
        // recreation still finds the photo.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        outState.putParcelable("captureUri", captureUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.quick_redeem_deal));
        // The valid/invalid icon stays hidden until a retail barcode check returns.
        red_img_cross.setVisibility(View.GONE);
        if (preferences.getUserProfile() != null) {
            userProfile = preferences.getUserProfile();
        }
        language = BaseApplication.localeHelper.getLanguage();
        dealViewModel = ViewModelProviders.of(this).get(DealViewModel.class);
        registrationViewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        // The host activity may pass the deal as the "SUB_CATAGORY_DEALS" extra; it then supplies
        // the starting discount through loadDealValues.
        if (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS") != null)
        {
            subCategoryDeal = (Deal) (getActivity().getIntent().getExtras().getParcelable("SUB_CATAGORY_DEALS"));
        }

        // Retail users type or scan the barcode, so the employee section and barcode_click are
        // hidden; other users have their own profile barcode checked right away.
        if (userProfile.getUserType().equalsIgnoreCase("retail_user")) {
            emp_redeem_container.setVisibility(View.GONE);
            red_et_barcode.setEnabled(true);
            barcode_click.setVisibility(View.GONE);

        } else {
            emp_redeem_container.setVisibility(View.VISIBLE);
            if (userProfile != null) {
                // On a 200 reply, the validation observer fills the employee name and puts the
                // profile barcode into the field.
                registrationViewModel.validateBarcode(userProfile.getBarcode(),userProfile.getId().toString());
            }
        }

        imageDialog = new Dialog(getContext());
        registrationViewModel.loadCompanies(language,true);

        // loadDealValues must run before setupViews, which writes percentageText into the
        // percentage field.
        loadDealValues();
        setupViews();

        // A deal-details reply replaces subCategoryDeal; writing its discount to the percentage
        // field fires percentageWatcher, which recalculates the amounts with the new percentage.
        dealViewModel.getDealDetails().observe(this, response -> {
            hideProgress();
            if (response != null && response.getData() != null) {
                subCategoryDeal = response.getData();
                if (subCategoryDeal != null && subCategoryDeal.getDiscount() != null) {
                    percentage = Double.parseDouble(subCategoryDeal.getDiscount());
                    percentageText = subCategoryDeal.getDiscount();
                } else {
                    percentage = 0.0;
                }
                tv_totalPercentageValue.setText((percentageText != null && !percentageText.equals("")) ? percentageText : "");
            }
        });

        registrationViewModel.getCompanies().observe(this, companiesResponse -> {
            if (companiesResponse != null)
            {
                // A null reply keeps the previous company list.
                companies = companiesResponse.getData();
            }
        });
        registrationViewModel.getBranches().observe(this, branchResponse -> branches = branchResponse.getData());
        registrationViewModel.getDeals().observe(this, dealResponse -> {
            if (dealResponse != null) {
                dealItems = dealResponse.getData();

            }
        });
        // Only retail users get the scanner; the field is cleared as the scanner starts so that
        // the scanned code replaces any typed one.
        if (userProfile.getUserType().equalsIgnoreCase("retail_user")) {
            imgBarCodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ZbarRegisterationScannerActivity.class);
                    startActivityForResult(intent, barcodeRequestCode);
                    red_et_barcode.getText().clear();
                }
            });
        }

        dealViewModel.getRedeemResponse().observe(this, submitResponse -> {
            hideProgress();
            // The status code is compared as the string "200"; on success the screen closes
            // through onBackPressed, otherwise the server message is shown.
            if (submitResponse.getStatus().getCode().equalsIgnoreCase("200")) {
                Toast.makeText(getContext(), getString(R.string.redeem_success), Toast.LENGTH_LONG).show();
                requireActivity().onBackPressed();
            } else {
                Toast.makeText(getActivity(), submitResponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        /*
         * Result of the barcode check
         */
        registrationViewModel.getBarcodeValidation().observe(this, response -> {
            hideProgress();
            if (response != null) {
                try {
                    // Retail users see a check or cross icon from the reply's valid flag together
                    // with the server message; other users get the name and profile barcode on
                    // success or the message otherwise.
                    if (userProfile.getUserType().equalsIgnoreCase("retail_user")) {
                        if (response.getStatus().getCode().equalsIgnoreCase("200")) {

                            tv_epm_name.setText(response.getData().getName());
                        }

                        if (response.getData() != null && response.getData().getValid() != null) {
                            if (response.getData().getValid().equalsIgnoreCase("false")) {
                                red_img_cross.setVisibility(View.VISIBLE);
                                red_img_cross.setImageResource(R.drawable.redeem_cross);
                                Toast.makeText(getContext(), response.getStatus().getMessage().toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                red_img_cross.setVisibility(View.VISIBLE);
                                red_img_cross.setImageResource(R.drawable.check);
                                Toast.makeText(getContext(), response.getStatus().getMessage().toString(), Toast.LENGTH_SHORT).show();

                            }

                        }
                    } else {
                        if (response.getStatus().getCode().equalsIgnoreCase("200")) {
                            tv_epm_name.setText(response.getData().getName());
                            red_et_barcode.setText(userProfile.getBarcode());
                        } else {
                            Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }
    @Override
    public void onDealSelected(DealItem dealItem) {
        // A deal needs a name and an id; the id string is parsed to an int, so an id that is not
        // numeric throws here.
        if (dealItem != null && dealItem.getName() != null && dealItem.getId() != null) {
            red_et_deal.setText(dealItem.getName());
            dealItem.getId();
            dealId  = Integer.parseInt(dealItem.getId());
            // The last argument is true when a profile is loaded; details are fetched for the
            // current branchId, and the reply updates the discount through the deal-details
            // observer.
            if (userProfile != null) {
                dealViewModel.loadDealDetails(language, dealId, branchId,true);
            } else {
                dealViewModel.loadDealDetails(language, dealId, branchId,false);
            }
        }
    }
}
