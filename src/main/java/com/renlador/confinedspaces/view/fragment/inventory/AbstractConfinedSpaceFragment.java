/*
 * Base for screens that work on one confined-space Location. onCreate sets that location to a deep
 * copy of the "location" argument. The fill methods join hazard names into comma-separated text
 * for the optional views. findLocationType resolves a type id against the application-wide list.
 * PagerListener handles taps in the image pager: a tap opens the full-screen page, and a long tap
 * on a non-default image asks for confirmation and makes it the default on the server. The fill
 * methods and PagerListener read location without a null check, so it must be set before they run.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.HazardousWorks;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.PossibleHazards;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.adapter.PageViewerAdapter;
import com.renlador.confinedspaces.view.dialog.ChangeDefaultImageDialog;
import com.renlador.confinedspaces.view.dialog.DialogAction;
import com.renlador.confinedspaces.view.dialog.listener.IViewPagerOnItemLongClickListener;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;

public abstract class AbstractConfinedSpaceFragment extends AbstractFragment<MainActivity> {

    @InjectView(R.id.possible_hazards) @Optional protected TextView possibleHazards;

    @InjectView(R.id.hazards_work) @Optional protected TextView hazardsWork;

    /**
     * Stays null when the fragment has no arguments; the add screen then creates one itself in its
     * own onCreate.
     */
    protected Location location;

    /**
     * Keeps a reference to the pager's adapter so it can reload the images after the default image
     * changes.
     */
    protected class PagerListener implements IViewPagerOnItemLongClickListener {

        private PageViewerAdapter adapter;

        public PagerListener(PageViewerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override public void onItemClick(WSImage wsImage) {
            // The bundle carries the current location and the tapped image under the "location"
            // and "image" keys.
            getTransitManager().switchBy(FragmentAction.FULL_SCREEN_PAGE, toBundle(location, wsImage));
        }

        @Override public void onLongItemClick(final WSImage wsImage) {
            // A tap on the image that is already the default does nothing, so only other images
            // can be promoted.
            if(!wsImage.isDefault()) {
                ChangeDefaultImageDialog dialog = new ChangeDefaultImageDialog();
                dialog.setCallbackListener(new OnDialogCallbackAdapter() {
                    @Override public void onDialogClose(DialogAction dialogAction) {
                        if(dialogAction == DialogAction.OK) {
                            // Sends the location with the tapped image's id. On success the
                            // adapter is emptied and refilled, default image first, and the local
                            // location takes the returned image lists so later taps see the new
                            // state.
                            RemoteManager.update(new RemoteCallbackAdapter<Location>() {
                                @Override
                                public void onSuccess(Location result) {
                                    adapter.clear();
                                    location.setDefaultImage(result.getDefaultImage());
                                    location.setImages(result.getImages());
                                    adapter.addAll(result.getDefaultImage());
                                    adapter.addAll(result.getImages());
                                }
                            }, location, null, wsImage.getId());
                        }
                    }
                });
                dialog.show(getFragmentManager(), null);
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, location is not assigned here.
        if(getArguments() != null) {
            // work on a copy so the caller's location stays untouched
            location = (Location) SerializationUtils.clone(getArguments().getSerializable("location"));
        }
    }

    /**
     * Uses the location's own hazards if present, otherwise its type's hazards, otherwise an empty
     * list. For names Gas and Fire the loop builds "Gas, Fire, " and the trailing ", " is cut,
     * giving "Gas, Fire". An empty list gives empty text.
     */
    protected void fillPossibleHazards() {
        List<PossibleHazards> data = new ArrayList<>();
        if(location.getPossibleHazards() != null) {
            data = location.getPossibleHazards();
        } else if(location.getLocationType() != null && location.getLocationType().getPossibleHazards() != null) {
            data = location.getLocationType().getPossibleHazards();
        }
        String value = "";
        for(PossibleHazards hazard : data) {
            value += hazard.getName() + ", ";
        }
        if(value.endsWith(", ")) {
            value = value.substring(0, value.length() - 2);
        }
        if(possibleHazards != null) {
            possibleHazards.setText(value);
        }
    }

    /**
     * A linear scan of the application's type list that returns the first type with an equal id,
     * or null if none matches. id must be non-null because equals is called on it.
     */
    protected LocationType findLocationType(final Integer id) {
        List<LocationType> types = TheApplication.getInstance().getLocationTypes();
        for(LocationType type : types) {
            if(id.equals(type.getId())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Unlike fillPossibleHazards there is no fallback to the location type. When the list is null
     * the view keeps whatever text it had.
     */
    protected void fillHazardsWork() {
        if(location.getHazardousWorks() != null) {
            if(hazardsWork != null) {
                String value = "";
                for(HazardousWorks work : location.getHazardousWorks()) {
                    value += work.getName() + ", ";
                }
                if(value.endsWith(", ")) {
                    value = value.substring(0, value.length() - 2);
                }
                hazardsWork.setText(value);
            }
        }
    }

    /**
     * The "location" key matches the one onCreate reads, so the target page can load the same
     * location.
     */
    private Bundle toBundle(Location location, WSImage image) {
        Bundle arg = new Bundle();
        arg.putSerializable("image", image);
        arg.putSerializable("location", location);
        return arg;
    }

}
