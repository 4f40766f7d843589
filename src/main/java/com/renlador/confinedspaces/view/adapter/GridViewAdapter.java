/*
 * Binds image items to grid cells, each showing a thumbnail and a checkbox that marks the image
 * for deletion. Ticking a box writes the mark into the image's delete flag and then notifies the
 * optional listener. getImages later gathers every marked image from the adapter.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.WSImage;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends AbstractListAdapter<WSImage> {

    /**
     * Optional; when null, checkbox changes still update the image but no one is notified.
     */
    private OnItemActionListener<WSImage> onItemActionListener;

	public GridViewAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public void setOnItemActionListener(OnItemActionListener<WSImage> onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        final ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
        final WSImage wsImage = getItem(position);
        // Images with an id are loaded by path; images without one have their filepath run through
        // Utils.decodeBase64 and set directly as a bitmap.
        if (wsImage.getId() != null) {
            Utils.setImageResourcesURI(wsImage.getFilepath(), thumbImage );
        } else {
            thumbImage.setImageBitmap(Utils.decodeBase64(wsImage.getFilepath()));
        }

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
        // A recycled cell's box shows this image's mark, not the previous image's.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(wsImage.isDelete());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The flag is set before the listener runs, so a listener that calls getImages
                // already sees this change.
                wsImage.setDelete(checked);
                if(onItemActionListener!= null){
                    onItemActionListener.onCheckedItem(GridViewAdapter.this, compoundButton, wsImage);
                }
            }
        });
		return convertView;
	}
	/**
	 * Returns marked images in adapter order, e.g. items 0..3 with items 1 and 3 marked yield
	 * [item1, item3]; an empty adapter yields an empty list.
	 */
	public List<WSImage> getImages(){
        ArrayList<WSImage> imageArrayList = new ArrayList<>();
        for(int i = 0; i < getCount(); i++){
            if(getItem(i).isDelete()) {
                imageArrayList.add(getItem(i));
            }
        }
        return imageArrayList;
    }
}
