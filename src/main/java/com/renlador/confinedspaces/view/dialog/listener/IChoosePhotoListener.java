/*
 * Declares three callbacks, attachPhoto, camera and gallery, for a photo-choosing listener.
 */
package com.renlador.confinedspaces.view.dialog.listener;

public interface IChoosePhotoListener {

    public void attachPhoto();

    public void camera();

    public void gallery();

}
