/*
 * Shows one photo of a location full screen, with Back and delete buttons in a black header. The
 * image and its location come from the fragment arguments. Deleting asks for confirmation and then
 * calls the server. On success the image is removed from the location's image collections and the
 * screen goes back.
 */
package com.renlador.confinedspaces.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.DeletePhotoDialog;
import com.renlador.confinedspaces.view.dialog.listener.EmptyDialogOnDismissListener;

/**
 * Read by the base class's getViewLayout to choose the layout to inflate.
 */
@Layout(R.layout.fragm_full_screen)
public class FullScreenFragment extends AbstractFragment<MainActivity> {

    @InjectView(R.id.img_icon)
    ImageView imgFullScreen;

    private WSImage image;
    private Location location;

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            image = (WSImage) getArguments().getSerializable("image");
            location = (Location) getArguments().getSerializable("location");
        }

        // Loads the picture from the image's file path into the view.
        Utils.setImageResourcesURI(image.getFilepath(), imgFullScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getBottomController() != null) {
            getBottomController().show(false);
        }
        // Runs after the base resume has cleared the header, then shows it black with a Back
        // button and a trash button.
        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().getView().setBackgroundColor(Color.BLACK);
            getHeaderController().setLeftButton(new View.OnClickListener() {
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, "Back");
            getHeaderController().setRightButton(new View.OnClickListener() {
                public void onClick(View v) {
                    DeletePhotoDialog deletePhotoDialog = new DeletePhotoDialog();
                    // Cancel keeps the empty handler, so only OK deletes.
                    deletePhotoDialog.setOnDismissListener(new EmptyDialogOnDismissListener() {

                        @Override
                        public void onOk() {
                            // RemoteCallbackAdapter shows the load dialog and reports errors; only
                            // success is handled here.
                            RemoteManager.deleteImage(new RemoteCallbackAdapter<Location>() {

                                @Override
                                public void onSuccess(Location result) {
                                    // Removal matches by equals, so the passed WSImage must equal
                                    // the stored one; the argument's location object is changed in
                                    // place.
                                    location.getImages().remove(image);
                                    if (location.getDefaultImage() != null) {
                                        location.getDefaultImage().remove(image);
                                    }
                                    // Goes back only on success; on failure the screen stays.
                                    getTransitManager().back();
                                }
                            }, location.getId().intValue(), image.getId().intValue());
                        }
                    });
                    deletePhotoDialog.show(getFragmentManager(), null);
                }
            }, true, R.drawable.ic_trash);
        }
    }
}
