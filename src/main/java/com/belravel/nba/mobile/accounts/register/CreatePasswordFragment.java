/*
 * Checks the two typed passwords on submit and either shows a popup naming the first problem found
 * or hands the new password to the hosting activity through PasswordRecoveryWorkflowListener,
 * tagged with the ENTER_NEW_PASSWORD state. The listener is the activity itself, taken in onAttach
 * and dropped in onDetach.
 */
package com.belravel.nba.mobile.accounts.register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.PasswordRecoveryWorkflowListener;
import com.belravel.nba.mobile.accounts.YCForgotPasswordActivity;
import com.belravel.nba.mobile.accounts.data.ForgotPasswordData;

/**
 * NEW PASSWORD FIELDS: the last screen of password recovery. The new password is typed twice;
 * when both match and are long enough, the step is reported with the new password.
 */
public class CreatePasswordFragment extends Fragment {

    /**
     * Counted in chars: 12345 is refused and 123456 is accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private EditText passwordEdit;
    private EditText confirmEdit;

    private PasswordRecoveryWorkflowListener listener;

    public static CreatePasswordFragment newInstance() {
        return new CreatePasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, not later at submit.
        if (!(context instanceof PasswordRecoveryWorkflowListener)) {
            throw new ClassCastException(context.toString() + " must implement PasswordRecoveryWorkflowListener");
        }
        listener = (PasswordRecoveryWorkflowListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.yc_create_password_fragment, container, false);

        passwordEdit = v.findViewById(R.id.password);
        confirmEdit = v.findViewById(R.id.password_confirm);

        v.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is compared untrimmed, so leading or trailing spaces count towards both
                // length and matching.
                String password = passwordEdit.getText().toString();
                String confirm = confirmEdit.getText().toString();

                // Length is checked before matching, so a short pair that also differs shows only
                // the length message.
                if (password.length() < MIN_PASSWORD_LENGTH) {
                    Popup.popup(getActivity(), "Invalid Password", "Your password must be at least " + MIN_PASSWORD_LENGTH + " characters long.");
                } else if (!password.equals(confirm)) {
                    Popup.popup(getActivity(), "Invalid Password", "The passwords do not match.");
                } else {
                    // Only the new password is set on the data passed with the step.
                    ForgotPasswordData data = new ForgotPasswordData();
                    data.setNewPassword(password);
                    listener.onStepCompleted(YCForgotPasswordActivity.RecoveryState.ENTER_NEW_PASSWORD, data);
                }
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity once detached.
        listener = null;
    }
}
