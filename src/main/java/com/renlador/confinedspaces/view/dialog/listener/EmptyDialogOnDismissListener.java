/*
 * Both dismiss callbacks do nothing, so a subclass can handle just one.
 */
package com.renlador.confinedspaces.view.dialog.listener;

public class EmptyDialogOnDismissListener implements IDialogOnDismissListener {

    @Override
    public void onOk() {
    }

    @Override
    public void onCancel() {
    }

}
