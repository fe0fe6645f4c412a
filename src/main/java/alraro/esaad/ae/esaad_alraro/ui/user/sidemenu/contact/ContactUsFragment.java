/*
 * Shows the app's contact details as a list. onCreate gets a RegistrationViewModel scoped to this
 * fragment. onViewCreated asks it to fetch the details, shows a progress indicator and observes
 * the result. When the result carries data, showContacts turns it into rows through
 * buildContactItems and hands them to a new ContactUsAdapter. onClick opens the phone dialer with
 * a fixed number for either of the two image buttons.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactInfo;
import alraro.esaad.ae.esaad_alraro.data.model.contact.ContactItem;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

import java.util.ArrayList;

public class ContactUsFragment extends BaseFragment implements View.OnClickListener{

    RecyclerView rv_contactUs;
    ImageButton img_emergency;
    ImageButton imgAllameer;

    RegistrationViewModel viewModel;
    private ContactInfo contactInfo;

    /**
     * Builds one row for each contact field that is not null, always in the order phone, fax,
     * email, PO box, call center, address, each with its own icon and localized title. Only null
     * skips a field, so an empty string still gives a row. For example, info with just a phone and
     * an email yields two rows, with phone first.
     */
    private ArrayList<ContactItem> buildContactItems(ContactInfo info) {
        ArrayList<ContactItem> items = new ArrayList<>();

        if (info.getPhone() != null) {
            ContactItem phone = new ContactItem();
            phone.setIcon(R.drawable.contact_call);
            phone.setTitle(getResources().getString(R.string.contact_phone));
            phone.setValue(info.getPhone());
            items.add(phone);
        }

        if (info.getFax() != null) {
            ContactItem fax = new ContactItem();
            fax.setIcon(R.drawable.contact_fax);
            fax.setTitle(getResources().getString(R.string.contact_fax));
            fax.setValue(info.getFax());
            items.add(fax);
        }

        if (info.getEmail() != null) {
            ContactItem email = new ContactItem();
            email.setIcon(R.drawable.contact_email);
            email.setTitle(getResources().getString(R.string.contact_email));
            email.setValue(info.getEmail());
            items.add(email);
        }

        if (info.getPoBox() != null) {
            ContactItem pobox = new ContactItem();
            pobox.setIcon(R.drawable.contact_po_box);
            pobox.setTitle(getResources().getString(R.string.contact_po_box));
            pobox.setValue(info.getPoBox());
            items.add(pobox);
        }

        if (info.getCallCenter() != null) {
            ContactItem callCenter = new ContactItem();
            callCenter.setIcon(R.drawable.contact_call_center);
            callCenter.setTitle(getResources().getString(R.string.contact_call_center));
            callCenter.setValue(info.getCallCenter());
            items.add(callCenter);
        }

        if (info.getAddress() != null) {
            ContactItem addr = new ContactItem();
            addr.setIcon(R.drawable.contact_address);
            addr.setTitle(getResources().getString(R.string.contact_address));
            addr.setValue(info.getAddress());
            items.add(addr);
        }

        return items;
    }
    private void showContacts(ContactInfo info) {
        // Each call makes a new layout manager and adapter, so a repeated result replaces the
        // whole list rather than merging into it.
        rv_contactUs.setVisibility(View.VISIBLE);
        rv_contactUs.setHasFixedSize(true);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_contactUs.setLayoutManager(linearLayoutManager);
        rv_contactUs.setNestedScrollingEnabled(false);
        adapter = new ContactUsAdapter(buildContactItems(info), getActivity());
        rv_contactUs.setAdapter(adapter);

    }

    private ContactUsAdapter adapter;
    private void initViews() {


    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.contact_title));
        initViews();

        // The fetch starts before the observer is attached; LiveData still hands its latest value
        // to an observer once that observer becomes active.
        viewModel.fetchContactDetails();
        showProgress();
        viewModel.getContactDetails().observe(this, result -> {
            // Progress is hidden for every result, but the list is shown only when the result
            // carries data; otherwise the screen stays as it was.
            hideProgress();
            contactInfo = result.getData();
            if (contactInfo != null) {
                showContacts(contactInfo);

            }
        });

    }

    @Override
    protected String getTitle() {
        return "Contact US";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_us;
    }



    @Override
    public void onClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission
        // is needed and the user still places the call.
        switch (v.getId()) {
            case R.id.img_emergency:
                Intent callintent = new Intent(Intent.ACTION_DIAL);
                callintent.setData(Uri.parse("tel:999"));
                startActivity(callintent);
                break;
            case R.id.imgAllameer:
                Intent call2Intent = new Intent(Intent.ACTION_DIAL);
                // The int constant is appended in decimal, which gives a tel: URI made of its
                // digits.
                call2Intent.setData(Uri.parse("tel:" + 123456789));
                startActivity(call2Intent);
                break;
        }


    }
}
