/*
 * Argument-free OK and cancel callbacks that a dialog calls when it is dismissed.
 */
package com.renlador.confinedspaces.view.dialog.listener;

public interface IDialogOnDismissListener {

    public void onOk();

    public void onCancel();

}
