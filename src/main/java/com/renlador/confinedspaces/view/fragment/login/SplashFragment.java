/*
 * Runs the startup check. While resumed, the fragment is registered with the
 * NetworkConnectivityListener singleton and that listener is started; both steps are undone on
 * pause. A DISABLE network state shows a non-cancelable warning dialog, while any other state
 * dismisses the warning and loads industry types. Once the types arrive they are stored on the
 * application. A stored non-empty token then leads straight to the main activity, and anything
 * else switches to the login page.
 */
package com.renlador.confinedspaces.view.fragment.login;

import android.content.Intent;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.network.INetworkConnectivityStateCallback;
import com.renlador.confinedspaces.network.NetworkConnectivityListener;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.WarningDialog;
import com.renlador.confinedspaces.view.dialog.listener.IDialogOnDismissListener;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

import java.util.List;

/**
 * Represents a Splash screen that is displayed to user each time when user open application.
 */
@Layout(R.layout.fragm_splash)
public class SplashFragment extends AbstractFragment<StartActivity> {

    @Override
    public void onResume() {
        super.onResume();
        NetworkConnectivityListener.getInstance().addNetworkConnectivityListener(this);
        NetworkConnectivityListener.getInstance().startListening();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any warning still open, since no further state changes will arrive to dismiss
        // it once the listener is removed.
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
        NetworkConnectivityListener.getInstance().removeNetworkConnectivityListener(this);
        NetworkConnectivityListener.getInstance().stopListening();
    }

    @Override
    public void onNetworkStateChange(INetworkConnectivityStateCallback.NetworkTypes type) {
        initNetworkValidator(type);
    }

    private void initNetworkValidator(INetworkConnectivityStateCallback.NetworkTypes type) {
        if (type == INetworkConnectivityStateCallback.NetworkTypes.DISABLE) {
            // A fresh dialog replaces the reference each time DISABLE is reported. With
            // setCancelable(false), the user must choose Ok, which opens system settings, or
            // cancel, which finishes the host activity.
            warningDialog = new WarningDialog();
            warningDialog.setCancelable(false);
            warningDialog.setOnDismissListener(new IDialogOnDismissListener() {

                @Override
                public void onOk() {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }

                @Override
                public void onCancel() {
                    getActivity().finish();
                }
            });
            warningDialog.show(getFragmentManager(), null);
        } else {
            // Any type other than DISABLE counts as connected, and the industry-type request is
            // repeated on every such report.
            if (warningDialog != null) {
                warningDialog.dismiss();
            }
            RemoteManager.getIndustryTypes(new RemoteCallbackAdapter<List<IndustryType>>() {
                @Override
                public void onSuccess(List<IndustryType> result) {
                    TheApplication.getInstance().setIndustryTypes(result);
                    // Example: a token object holding an empty string fails this check and goes to
                    // the login page, as does having no token at all.
                    if (TheApplication.getInstance().getToken() != null && !TheApplication.getInstance().getToken().getToken().isEmpty()) {
                        getAbstractActivity().runMainActivity();
                    } else {
                        if (getTransitManager() != null) {
                            getTransitManager().switchBy(FragmentAction.LOGIN_PAGE);
                        }
                    }
                }

            });
        }
    }

}
