/*
 * Callbacks a dialog reports to: OK, cancel and item pick carry a T, and close carries a
 * DialogAction.
 */
package com.renlador.confinedspaces.view.dialog.listener;

import com.renlador.confinedspaces.view.dialog.DialogAction;

public interface IDialogCallbackListener<T> {

    void onOK(T object);

    void onCancel(T object);

    void onItemClick(T object);

    void onDialogClose(DialogAction dialogAction);

}
