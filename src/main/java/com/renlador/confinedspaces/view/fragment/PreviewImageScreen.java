/*
 * Shows the images of the Location passed in the arguments in a grid and lets the user delete some
 * of them. The adapter's getImages list decides both whether the right button is active and which
 * images are removed. A location with an id deletes them through the server and takes the returned
 * image list. A location without one removes them from its local list. After either path, the grid
 * is refreshed, and if no images remain the screen goes back.
 */
package com.renlador.confinedspaces.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.AbstractActivity;
import com.renlador.confinedspaces.view.adapter.AbstractListAdapter;
import com.renlador.confinedspaces.view.adapter.GridViewAdapter;
import com.renlador.confinedspaces.view.adapter.OnItemActionListener;
import com.renlador.confinedspaces.view.annotation.Layout;

@Layout(R.layout.fragm_grid_view)
public class PreviewImageScreen extends AbstractFragment<AbstractActivity> implements View.OnClickListener {
	
	@InjectView(R.id.gridView) protected GridView gridView;
	@InjectView(R.id.tv_title) protected TextView title;
	@InjectView(R.id.btn_right) protected TextView selectToDelete;
	private GridViewAdapter adapter;
	private Location location;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			this.location = (Location)getArguments().getSerializable("location");
		}
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		adapter = new GridViewAdapter(getActivity(), R.layout.item_grid_view);
		adapter.setOnItemActionListener(new OnItemActionListener<WSImage>() {
			@Override
			public void onItemClick(AbstractListAdapter<WSImage> adapter, View view, WSImage item) {
			}

			@Override
			public void onDeleteItem(AbstractListAdapter<WSImage> adapter, View view, WSImage item) {
			}

			@Override
			public void onCheckedItem(AbstractListAdapter<WSImage> adapter, View view, WSImage item) {
				// Each check or uncheck re-evaluates whether the delete button is active.
				updateViews();
			}
		});
		gridView.setAdapter(adapter);
		// Runs after the adapter is attached, so the first fill is shown at once.
		updateImages();
	}

	private void updateViews() {
		// With nothing selected, the button turns gray and loses its listener, so taps do nothing.
		// Otherwise it turns blue and onClick handles it.
		if(adapter.getImages().size() == 0) {
			selectToDelete.setTextColor(getResources().getColor(R.color.darker_gray));
			selectToDelete.setOnClickListener(null);
		} else {
			selectToDelete.setTextColor(getResources().getColor(R.color.blue));
			selectToDelete.setOnClickListener(this);
		}
	}
	
	private void updateImages() {
		adapter.clear();
		// The title changes only when images exist. For example, a count of 1 gives "1 photo" and
		// 3 gives "3 photos".
		if(location != null && location.getImages() != null && location.getImages().size() > 0) {
			adapter.addAll(location.getImages());
			int count = location.getImages().size();
			title.setText(count + (count == 1 ? " photo" : " photos"));
		}
	}

	@OnClick(R.id.btn_left)
	protected void onLeftClick(View view) {
		getTransitManager().back();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_right) {
			// Saved locations delete on the server by id, and local state changes only on success.
			if(location.getId() != null) {
				RemoteManager.deleteImage(new RemoteCallbackAdapter<Location>() {
					@Override
					public void onSuccess(Location result) {
						location.setImages(result.getImages());
						afterDelete();
					}
				}, location.getId().intValue(), adapter.getImages());
			} else {
				for(WSImage image : adapter.getImages()) {
					location.getImages().remove(image);
				}
				afterDelete();
			}
		}
	}

	private void afterDelete() {
		updateImages();
		// The count is read after updateImages refills the adapter, so an empty result leaves the
		// screen.
		if(adapter.getCount() > 0) {
			updateViews();
		} else {
			getTransitManager().back();
		}
	}
}
