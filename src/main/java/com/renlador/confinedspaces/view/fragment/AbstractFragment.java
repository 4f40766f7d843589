/*
 * Base fragment that connects a subclass's layout and view injection with the activity's shared
 * header, bottom bar, transit manager and error handler. Each resume resets the header and shows
 * the bottom bar before subclasses adjust them, and registers for connectivity changes, which
 * pause undoes. Loss of network raises a non-cancelable warning that leads either to system
 * settings or to closing the activity. RemoteCallbackAdapter ties remote calls to the error
 * handler: onStartTask caches it and shows the loading dialog, and later callbacks report errors
 * through that cached handler and hide the dialog.
 */
package com.renlador.confinedspaces.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fsm.transit.core.ITransitManager;
import com.renlador.confinedspaces.controller.BottomController;
import com.renlador.confinedspaces.controller.ErrorHandler;
import com.renlador.confinedspaces.controller.HeaderController;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.network.INetworkConnectivityStateCallback;
import com.renlador.confinedspaces.network.NetworkConnectivityListener;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.view.activity.AbstractActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.DialogAction;
import com.renlador.confinedspaces.view.dialog.WarningDialog;
import com.renlador.confinedspaces.view.dialog.listener.IDialogCallbackListener;
import com.renlador.confinedspaces.view.dialog.listener.IDialogOnDismissListener;

public abstract class AbstractFragment<T extends AbstractActivity> extends Fragment implements INetworkConnectivityStateCallback {

    /**
     * Set only by RemoteCallbackAdapter.onStartTask, so it stays null until a remote task has
     * started, and until then errors and the load dialog are skipped.
     */
    private ErrorHandler errorHandler;
    private HeaderController headerController;
    private BottomController bottomController;
    /**
     * Set in onAttach; the cast is checked only against AbstractActivity, since T is erased to its
     * bound.
     */
    private T abstractActivity;
    protected WarningDialog warningDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance, and so its fields, across activity recreation; the views are still
        // rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        abstractActivity = (T) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 from getViewLayout, meaning no Layout annotation, cannot be inflated,
        // so each subclass needs the annotation or an override.
        View view = inflater.inflate(getViewLayout(), container, false);
        headerController = new HeaderController(getActivity());
        // Injects before initView so subclasses find their annotated view fields already set.
        ButterKnife.inject(this, view);
        initView(view);
        return view;
    }

    protected void initView(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared chrome on every resume: bottom bar shown, and the header hidden,
        // transparent and untitled with both buttons cleared. Subclasses change it after calling
        // super.onResume.
        if (getBottomController() != null) {
            getBottomController().show(true);
        }
        if (getHeaderController() != null) {
            getHeaderController().show(false);
            getHeaderController().getView().setBackgroundColor(Color.TRANSPARENT);
            getHeaderController().setTitle("");
            getHeaderController().setLeftButton(null, false, 0, "", 0);
            getHeaderController().setRightButton(null, false, 0, "", 0);
            getHeaderController().getRightBtn().setTextColor(Color.parseColor("#0099d2"));
        }

        // Paired with the removal and stopListening in onPause.
        NetworkConnectivityListener.getInstance().addNetworkConnectivityListener(this);
        NetworkConnectivityListener.getInstance().startListening();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (abstractActivity != null) {
            abstractActivity.hideVirtualKeyboard();
        }
        // Hides the load dialog on leaving, through a hook that subclasses can override.
        hideDialogOnPause();
        NetworkConnectivityListener.getInstance().removeNetworkConnectivityListener(this);
        NetworkConnectivityListener.getInstance().stopListening();
        if (warningDialog != null) {
            warningDialog.dismiss();
        }
    }

    protected void hideDialogOnPause() {
        if (errorHandler != null) {
            errorHandler.manageLoadDialog(false);
        }
    }

    /**
     * These getters return null while the fragment has no activity, so callers check before use.
     */
    public BottomController getBottomController() {
        return getActivity() != null ? ((AbstractActivity) getActivity()).getBottomController() : null;
    }

    public HeaderController getHeaderController() {
        return getActivity() != null ? ((AbstractActivity) getActivity()).getHeaderController() : null;
    }

    /**
     * Reads the layout to be used from the Layout annotation of the class.
     * 
     * @return the layout resource id, or 0 if the class has no Layout annotation
     */
    protected int getViewLayout() {
        // Looks up the annotation on the runtime subclass, so the subclass's own Layout value is
        // used.
        Layout layout = getClass().getAnnotation(Layout.class);
        return layout != null ? layout.value() : 0;
    }

    public ITransitManager<FragmentAction> getTransitManager() {
        return getActivity() != null ? ((AbstractActivity) getActivity()).getTransitManager() : null;
    }

    public ErrorHandler getErrorHandler() {
        return getActivity() != null ? ((AbstractActivity) getActivity()).getErrorHandler() : null;
    }

    public T getAbstractActivity() {
        return abstractActivity;
    }

    /**
     * Inner rather than static, so each instance refers to its enclosing fragment.
     */
    public class OnDialogCallbackAdapter<V> implements IDialogCallbackListener<V> {

        @Override
        public void onOK(V object) {

        }

        @Override
        public void onCancel(V object) {

        }

        @Override
        public void onItemClick(V object) {

        }

        @Override
        public void onDialogClose(DialogAction dialogAction) {

        }
    }

    /**
     * Subclasses supply the success handling; this adapter covers task start, failure, server
     * error and finish.
     */
    public abstract class RemoteCallbackAdapter<Q> implements IRemoteServiceCallback<Q>
    {

        protected RemoteCallbackAdapter() {
        }

        @Override
        public void onStartTask() {
            // Fetched again at each task start, so later callbacks use the handler of the current
            // activity.
            errorHandler = getErrorHandler();
            if (errorHandler != null) {
                errorHandler.manageLoadDialog(true);
            }
        }

        @Override
        public void onFailure(Fail error) {
            if (errorHandler != null) {
                errorHandler.handleFail(error);
            }
        }

        @Override
        public void onServerError(com.renlador.confinedspaces.network.model.Error error) {
            if (errorHandler != null) {
                errorHandler.handleError(error);
                // A server error gets both the handler's own processing and a dialog titled
                // "warning" that shows the error message.
                errorHandler.showDialog("warning", error.getMessage());
            }
        }

        @Override
        public void onFinishTask() {
            if (errorHandler != null) {
                errorHandler.manageLoadDialog(false);
            }
        }
    }

    @Override
    public void onNetworkStateChange(NetworkTypes type) {
        // Each DISABLE creates a new dialog and replaces the field, so a later state change or
        // onPause dismisses only the latest one.
        if (type == NetworkTypes.DISABLE) {
            warningDialog = new WarningDialog();
            warningDialog.setCancelable(false);
            warningDialog.setOnDismissListener(new IDialogOnDismissListener() {

                @Override
                public void onOk() {
                    // OK opens the system settings; Cancel closes the whole activity.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    getActivity().finish();
                }
            });
            warningDialog.show(getFragmentManager(), null);
        } else {
            if (warningDialog != null) {
                warningDialog.dismiss();
            }
        }
    }

}
