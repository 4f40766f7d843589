/*
 * Pages through a list of image URLs. Each page is built when the pager asks for it and removed
 * again when it leaves, and clear and addAll replace the list and refresh every page.
 */
package com.renlador.confinedspaces.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlador.confinedspaces.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Album pages: one full-size image per page, loaded from its URL.
 */
public class AlbumPageViewerAdapter extends PagerAdapter {

	private List<String> images;

	public AlbumPageViewerAdapter() {
		this.images = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE rebuilds every page on notifyDataSetChanged, so clear and addAll show the
		// new list.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		// Each page is a new ImageView added to the container; destroyItem removes it again, and
		// isViewFromObject matches it by identity because the view itself is the page key.
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Loading is handed to Utils together with this page's URL.
		Utils.setImageResourcesURI(images.get(position), imageView);
		container.addView(imageView);
		return imageView;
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
		// Calling clear and then addAll notifies twice, and with POSITION_NONE each notification
		// drops and rebuilds the pages.
		images.clear();
		this.notifyDataSetChanged();
	}

	public void addAll(Collection<String> urls) {
		images.addAll(urls);
		this.notifyDataSetChanged();
	}
}
