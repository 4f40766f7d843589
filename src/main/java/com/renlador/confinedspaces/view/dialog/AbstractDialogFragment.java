/*
 * Base for dialog fragments that wrap a content view from the subclass in a title-less Dialog.
 * onCreateDialog asks the subclass for its view, sets it as the content and then binds ButterKnife
 * fields and clicks against that same view. Subclasses call the two listener fields from their
 * click handlers, so callers set them through the setters before showing the dialog. confirmView
 * wires a two-button layout to the dismiss listener for the plain confirm dialogs.
 */
package com.renlador.confinedspaces.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.view.dialog.listener.IDialogCallbackListener;
import com.renlador.confinedspaces.view.dialog.listener.IDialogOnDismissListener;

/**
 * Base for the app's dialogs: a plain dialog without a title around the subclass's content view,
 * injected so the subclass's views and clicks are bound. T is the value the callback carries.
 */
public abstract class AbstractDialogFragment<T> extends DialogFragment {

    protected Dialog dialog;
    protected IDialogOnDismissListener dismissListener;
    protected IDialogCallbackListener<T> callbackListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // Has to come before setContentView, because Android refuses window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getContentView();
        dialog.setContentView(view);
        ButterKnife.inject(this, view);
        return dialog;
    }

    public void setOnDismissListener(IDialogOnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCallbackListener(IDialogCallbackListener<T> callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * The dialog's content, inflated by the subclass.
     */
    protected abstract View getContentView();

    /**
     * Inflates a content layout whose two buttons report OK and Cancel to the dismiss listener,
     * then close the dialog.
     */
    protected View confirmView(int layoutRes, int okId, int cancelId) {
        // No parent is passed, so the root's layout_ attributes from the XML are not applied to
        // the inflated view.
        View view = getActivity().getLayoutInflater().inflate(layoutRes, null);
        view.findViewById(okId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onOk();
                dismiss();
            }
        });
        view.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissListener.onCancel();
                dismiss();
            }
        });
        return view;
    }
}
