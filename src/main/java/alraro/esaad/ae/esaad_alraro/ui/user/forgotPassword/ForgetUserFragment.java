/*
 * Checks the typed e-mail with LoginActivity.isValidEmail and, if it passes, sends it through
 * RegistrationViewModel.forgotPassword behind a progress indicator. The observer hides the
 * progress and shows the server's status message. It closes the host activity only when the status
 * code is 200.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.forgotPassword;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.ui.user.LoginActivity;

/**
 * Forgot password (from the login screen): the account's e-mail goes to the backend, which sends
 * the reset mail; its message is shown and, on success, the screen closes.
 */
public class ForgetUserFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_user;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText email = view.findViewById(R.id.et_email);
        RegistrationViewModel viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // An invalid address shows a toast and sends no request, so no progress indicator is
            // shown.
            if (!LoginActivity.isValidEmail(email.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.txt_enter_valid_email), Toast.LENGTH_LONG).show();
            } else {
                showProgress();
                viewModel.forgotPassword(email.getText().toString());
            }
        });
        viewModel.getForgotPasswordResult().observe(getViewLifecycleOwner(), result -> {
            hideProgress();
            // A null result is treated as a failure and shows the generic error message.
            if (result == null) {
                Toast.makeText(getContext(), getString(R.string.txt_went_wrong), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getContext(), result.getStatus().getMessage(), Toast.LENGTH_LONG).show();
            // The code is compared as the string 200; any other code keeps the form open, with the
            // server's message already shown.
            if ("200".equals(result.getStatus().getCode())) requireActivity().finish();
        });
    }
}
