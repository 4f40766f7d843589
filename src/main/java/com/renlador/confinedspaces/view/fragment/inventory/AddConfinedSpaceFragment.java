/*
 * Form for creating a new confined space. onCreate keeps a location passed in as an argument, or
 * builds a new one seeded with the device's current coordinates. initView stamps the date and
 * starts with the extra section collapsed. Add checks four required fields, highlights the empty
 * ones, and otherwise starts a remote create. On success that create clears location and switches
 * to the map tab. When the fragment is destroyed, autoSave may send a create, but the cleared
 * location and the running adding task keep it from duplicating one sent by Add.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.EmptryFieldsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@Layout(R.layout.fragm_add_details)
public class AddConfinedSpaceFragment extends AbstractChangeConfinedSpaceFragment {

    /**
     * The pattern gives the abbreviated weekday, two-digit day, abbreviated month and four-digit
     * year, in the default locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy");

    /**
     * The create that Add sent; while it runs, autoSave does not send another.
     */
    private AsyncTask<?, ?, ?> adding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only runs when no location came in the arguments. The coordinates are copied only when
        // the application has a current location; otherwise they stay at the new object's
        // defaults.
        if(location == null) {
            location = new Location();
            if(TheApplication.getInstance().getCurrentLocation() != null) {
                location.setLatitude(TheApplication.getInstance().getCurrentLocation().getLatitude());
                location.setLongitude(TheApplication.getInstance().getCurrentLocation().getLongitude());
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Stamps today's date when the location has none yet; a date already picked survives the
        // view being built again (after the photo preview or the gallery).
        if (location.getDate() == null || location.getDate().isEmpty()) {
            location.setDate(format.format(new Date(Calendar.getInstance().getTimeInMillis())));
        }
        displayViewFields(view);
    }

    @Override public void onResume() {
        super.onResume();
        if(getHeaderController() != null) {
            getHeaderController().show(false);
        }
    }

    /**
     * Hides the extra section and shows the prompt asking whether to add more. onClickYes swaps
     * the two.
     */
    private void displayViewFields(View view) {
        view.findViewById(R.id.linear_layout_show_more).setVisibility(View.GONE);
        view.findViewById(R.id.layout_show_more).setVisibility(View.VISIBLE);
    }


    /**
     * Stores the bitmap Base64-encoded in a new WSImage, creating the list on the first image.
     */
    @Override
    protected void addImage(Bitmap bitmap) {
        if(location.getImages() == null) {
            location.setImages(new ArrayList<WSImage>());
        }
        location.getImages().add(new WSImage(Utils.encodeToBase64(bitmap)));
    }

    @OnClick(R.id.btn_add_to_inventory)
    void onAddToInventory() {
        View view = null;
        // The four required fields are space type, location details, description and possible
        // hazards; any one empty blocks the create.
        if(confinedSpaceType.getText().toString().isEmpty() || etLocationDetails.getText().toString().isEmpty() || etDescription.getText().toString().isEmpty() || possibleHazards.getText().toString().isEmpty()) {
            new EmptryFieldsDialog().show(getFragmentManager(), null);
            // Each empty field gets the error border and each filled one gets the normal border.
            // view ends as the last empty field in the order type, details, hazards, description.
            // For example, with details and description empty, focus goes to description.
            if(confinedSpaceType.getText().toString().isEmpty()) {
                confinedSpaceType.setBackgroundResource(R.drawable.error_border);
                view = confinedSpaceType;
            } else {
                confinedSpaceType.setBackgroundResource(R.drawable.add_details_border);
            }
            if(etLocationDetails.getText().toString().isEmpty()) {
                etLocationDetails.setBackgroundResource(R.drawable.error_border);
                view = etLocationDetails;
            } else {
                etLocationDetails.setBackgroundResource(R.drawable.add_details_border);
            }
            if(possibleHazards.getText().toString().isEmpty()) {
                possibleHazards.setBackgroundResource(R.drawable.error_border);
                view = possibleHazards;
            } else {
                possibleHazards.setBackgroundResource(R.drawable.add_details_border);
            }
            if(etDescription.getText().toString().isEmpty()) {
                etDescription.setBackgroundResource(R.drawable.error_border);
                view = etDescription;
            } else {
                etDescription.setBackgroundResource(R.drawable.add_details_border);
            }
            if(view != null) {
                view.requestFocus();
            }
        } else {
            // The task is kept so that autoSave can tell whether this create is still running.
            adding = RemoteManager.create(new RemoteCallbackAdapter<Location>() {
                @Override
                public void onSuccess(Location result) {
                    location = null;
                    // Checking the map tab takes the user off this form, unless the user left it.
                    if (getBottomController() != null) {
                        getBottomController().getBottomBarGroup().check(R.id.rb_map);
                    }
                }
            }, updateLocation(), convertImages());
        }
    }

    /**
     * Collects each image's file path from the result of updateLocation. With no images the list
     * is empty.
     */
    private ArrayList<String> convertImages() {
        ArrayList<String> list = new ArrayList<String>();
        Location updated = updateLocation();
        if(updated.getImages() != null) {
            for(WSImage img : updated.getImages()) {
                list.add(img.getFilepath());
            }
        }
        return list;
    }

    /**
     * Going back also selects the map tab, the same as onClickCancelShowMore.
     */
    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        getTransitManager().back();
        getBottomController().getBottomBarGroup().check(R.id.rb_map);
    }

    @OnClick(R.id.btn_show_more_cancel)
    void onClickCancelShowMore() {
        getTransitManager().back();
        getBottomController().getBottomBarGroup().check(R.id.rb_map);
    }
    
    /**
     * Choosing "later" saves the form as it stands, the same as Add.
     */
    @OnClick(R.id.btn_later_show_more)
    void onClickLater() {
        onAddToInventory();
    }

    /**
     * Expands the extra section and hides the prompt, reversing displayViewFields. getView must
     * not be null here.
     */
    @OnClick(R.id.btn_yes_show_more)
    void onClickYes() {
        View view = getView();
        view.findViewById(R.id.linear_layout_show_more).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_show_more).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // When the fragment is destroyed, the location is created if it is still set, no create
        // sent by Add is still running, and all four required fields are filled. No callback is
        // passed, so the result is not handled.
        autoSave();
        super.onDestroy();
    }

    /**
     * Reads the same form views as Add, so they must still be bound when onDestroy calls this.
     * Unlike Add, it highlights nothing.
     */
    private void autoSave() {
        if(location != null && (adding == null || adding.getStatus() == AsyncTask.Status.FINISHED) && !confinedSpaceType.getText().toString().isEmpty() && !etLocationDetails.getText().toString().isEmpty() && !etDescription.getText().toString().isEmpty() && !possibleHazards.getText().toString().isEmpty()) {
            RemoteManager.create(null, updateLocation(), convertImages());
        }
    }

}
