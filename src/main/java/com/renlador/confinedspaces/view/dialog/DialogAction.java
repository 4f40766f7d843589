/*
 * Lists three dialog outcomes: OK, CANCEL and DISMISS.
 */
package com.renlador.confinedspaces.view.dialog;

public enum DialogAction {
    OK, CANCEL, DISMISS;
}
