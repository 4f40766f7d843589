/*
 * Implements every dialog callback as a no-op, so it can be passed where a listener is required or
 * subclassed to override only some callbacks.
 */
package com.renlador.confinedspaces.view.dialog.listener;

import com.renlador.confinedspaces.view.dialog.DialogAction;

public class EmptyDialogCallbackListener<T> implements IDialogCallbackListener<T> {

    @Override
    public void onOK(T object) {
    }

    @Override
    public void onCancel(T object) {
    }

    @Override
    public void onDialogClose(DialogAction dialogAction) {
    }

    @Override
    public void onItemClick(T object) {
    }

}
