package com.renlador.confinedspaces.view.dialog.listener;

import com.renlador.confinedspaces.view.dialog.DialogAction;

/**
 * OnDialogCallbackAdapter
 * 
 * Empty implementation of IDialogCallbackListener that can be extended to override only the
 * callbacks that are needed.
 */
public class OnDialogCallbackAdapter<V> implements IDialogCallbackListener<V> {

    /**
     * Every callback is empty, so any event a subclass does not override is silently dropped.
     */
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
