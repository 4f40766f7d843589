/*
 * A single callback, format, that is handed the chosen ShareType.
 */
package com.renlador.confinedspaces.view.dialog.listener;

import com.renlador.confinedspaces.network.model.ShareType;

public interface IOnFormatDialogListener {

    public void format(ShareType shareType);

}
