/*
 * Shows a list of images as pages, three to a screen, and marks the default image with a label.
 * clear and addAll change the list and trigger a full rebuild of every page. Taps and long presses
 * on a page are passed, with that page's image, to one optional listener.
 */
package com.renlador.confinedspaces.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.view.dialog.listener.IViewPagerOnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PageViewerAdapter extends PagerAdapter {

    private IViewPagerOnItemLongClickListener itemLongClickListener;

	private List<WSImage> images;

	public PageViewerAdapter() {
		this.images = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public float getPageWidth(int position) {
		// Each page takes a third of the pager width, so three images show side by side.
		return 0.33f;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page be destroyed and re-instantiated on notifyDataSetChanged,
		// so clear and addAll never leave stale pages.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		View v = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_item, null);

        Utils.setImageResourcesURI(images.get(position).getFilepath(), (ImageView) v.findViewById(R.id.imageView));

		v.findViewById(R.id.tvMain).setVisibility(images.get(position).isDefault() ? View.VISIBLE : View.GONE );

		// The returned view is also the page key, which isViewFromObject and destroyItem rely on.
		container.addView(v, 0);

		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// The listener is read at tap time, so a listener set after the page was built
				// still receives the event.
				if (itemLongClickListener != null) {
					itemLongClickListener.onLongItemClick(images.get(position));
				}
				// Consumed, so releasing a long press does not also deliver onItemClick.
				return true;
			}
		});
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(itemLongClickListener != null){
					itemLongClickListener.onItemClick(images.get(position));
				}
			}
		});
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void clear() {
		images.clear();
		this.notifyDataSetChanged();
	}

	public void addAll(Collection<WSImage> collection) {
		// A null collection is ignored and no refresh happens.
		if (collection != null) {
			images.addAll(collection);
			this.notifyDataSetChanged();
		}
	}

	public void setItemLongClickListener(IViewPagerOnItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}

}
