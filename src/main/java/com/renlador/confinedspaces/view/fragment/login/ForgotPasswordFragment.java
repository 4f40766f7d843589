/*
 * Lets a user request a password reset. When send is clicked with a non-empty email, the address
 * goes to RemoteManager.restorePassword. On success, the server's text is shown in a dialog whose
 * Ok button navigates back through the transit manager.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

@Layout(R.layout.fragm_forgot_password)
public class ForgotPasswordFragment extends AbstractFragment<StartActivity> {

    @InjectView(R.id.et_mail)
    protected EditText etMail;

    @OnClick(R.id.send)
    protected void onSend() {
        // Only an empty string blocks the request, so a value of only spaces still passes; nothing
        // is shown to the user when the field is empty.
        if (!etMail.getText().toString().isEmpty()) {
            RemoteManager.restorePassword(new RemoteCallbackAdapter<String>() {
                @Override
                public void onSuccess(String result) {
                    new AlertDialog.Builder(getActivity()).
                            setTitle("Reset Password").
                            setMessage(result).
                            setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getTransitManager().back();
                                }
                            })
                            .create().show();
                }
            }, etMail.getText().toString());
        }
    }
}
