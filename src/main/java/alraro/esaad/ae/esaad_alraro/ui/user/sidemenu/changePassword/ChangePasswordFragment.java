/*
 * The button checks the fields locally and, if they pass, shows progress and asks the
 * fragment-scoped ViewModel to change the password. The ViewModel's result LiveData then hides the
 * progress and reports the outcome.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.changePassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;

/**
 * The signed-in user's new password: the current one, the new one twice. The backend's message
 * is shown; on success the screen closes.
 */
public class ChangePasswordFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.side_menu_change_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.change_password_title));
        EditText oldPassword = view.findViewById(R.id.et_old_password);
        EditText newPassword = view.findViewById(R.id.et_new_password);
        EditText confirmPassword = view.findViewById(R.id.et_confirm_password);
        RegistrationViewModel viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        view.findViewById(R.id.btn_change_password).setOnClickListener(v -> {
            // Only the old and new passwords are checked for emptiness; an empty confirmation
            // fails the match below, e.g. new abc with an empty confirmation shows the mismatch
            // toast.
            if (oldPassword.getText().toString().isEmpty() || newPassword.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.txt_password_required), Toast.LENGTH_LONG).show();
            } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.passwordNotMatch), Toast.LENGTH_LONG).show();
            } else {
                // Progress stays on until the observer hears a result.
                showProgress();
                viewModel.changePassword(oldPassword.getText().toString(), newPassword.getText().toString());
            }
        });
        viewModel.getChangePasswordResult().observe(getViewLifecycleOwner(), result -> {
            hideProgress();
            // A null result means there is no usable reply: a generic error toast appears and the
            // screen stays open.
            if (result == null) {
                Toast.makeText(getContext(), getString(R.string.txt_went_wrong), Toast.LENGTH_LONG).show();
                return;
            }
            // The backend's message is shown for failures as well as for success.
            Toast.makeText(getContext(), result.getStatus().getMessage(), Toast.LENGTH_LONG).show();
            // Only the code string 200 closes the screen; any other code leaves the fields in
            // place for another try.
            if ("200".equals(result.getStatus().getCode())) requireActivity().finish();
        });
    }
}
