/*
 * Binds Location items to inventory rows that show a running number, type name, details, a
 * thumbnail and a share checkbox. Row clicks, delete-button clicks and checkbox changes are
 * forwarded to one optional OnItemActionListener, and the checkbox also writes the location's
 * share flag. getShareLocations then collects every location whose share flag is set.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.view.view.InboxItemView;

import java.util.ArrayList;
import java.util.List;

public class InventoryListAdapter extends AbstractListAdapter<Location> {

    private OnItemActionListener<Location> onItemActionListener;

    public InventoryListAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root must be an InboxItemView, because getView later casts convertView
            // to it.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final Location location = getItem(position);
        ((TextView) convertView.findViewById(R.id.confined_space_number)).setText(Integer.toString(position + 1));
        ((TextView) convertView.findViewById(R.id.confined_space)).setText(location.getLocationType().getName());
        ((TextView) convertView.findViewById(R.id.subtitle)).setText(location.getDetails());
        ImageView locationIcon = (ImageView) convertView.findViewById(R.id.locationIcon);
        // Cancels any image load still pending for this recycled ImageView, so a previous row's
        // thumbnail cannot arrive after this row is bound.
        ImageLoader.getInstance().cancelDisplayTask(locationIcon);
        // Thumbnail choice: the first default image if any, else the first image, else the app
        // icon; e.g. no default images and two images shows images.get(0).
        if (location.getDefaultImage() != null && location.getDefaultImage().size() > 0) {
            WSImage wsImage = location.getDefaultImage().get(0);
            Utils.setImageResourcesURI(wsImage.getThumbpath(), locationIcon, wsImage.getHeight(), wsImage.getWidth());
        } else if (location.getImages() !=  null && location.getImages().size() > 0) {
            WSImage wsImage = location.getImages().get(0);
            Utils.setImageResourcesURI(wsImage.getThumbpath(), locationIcon, wsImage.getHeight(), wsImage.getWidth());
        } else {
            locationIcon.setImageResource(R.drawable.ic_app);
        }

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_inventory_item);
        // The old listener is removed before setChecked; otherwise restoring this location's state
        // would fire the previous row's listener and change that location's share flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(location.isShare());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                location.setShare(checked);

                if(onItemActionListener!= null){
                    onItemActionListener.onCheckedItem(InventoryListAdapter.this, compoundButton, location);
                }
            }
        });

        // Click listeners are reattached on every bind so they capture this row's location rather
        // than the one a recycled view was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemClick(InventoryListAdapter.this, view, location);
                }
            }
        });

        View btnDelete = convertView.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemActionListener != null) {
                    onItemActionListener.onDeleteItem(InventoryListAdapter.this, view, location);
                }
            }
        });
        ((InboxItemView)convertView).showDelete(false);
        return convertView;
    }

    /** Public methods */

    public void setOnItemActionListener(OnItemActionListener<Location> onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Scans all items in adapter order and returns a new list, which is empty when nothing is
     * ticked or the adapter is empty.
     */
    public List<Location> getShareLocations() {
        ArrayList<Location> locations = new ArrayList<>();

        for (int i = 0; i < getCount(); i++) {
            if(getItem(i).isShare()) {
                locations.add(getItem(i));
            }
        }
        return locations;
    }
}
