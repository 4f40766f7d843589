/*
 * Feeds a ViewPager the five guide pages. Each position inflates one page view, fills its title
 * and text from the PAGES row at that index, adds it to the container and returns the view itself
 * as the page's key. That is why isViewFromObject only compares identities and destroyItem can
 * cast the key back to a View to remove it.
 */
package com.renlador.confinedspaces.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlador.confinedspaces.R;

/**
 * Pages of the user guide. Each page shows a title and a text, both from string resources.
 */
public class TouchPageViewerAdapter extends PagerAdapter {

    /**
     * Title and text of each page, in the order they are shown.
     */
    private static final int[][] PAGES = {
            {R.string.guide_welcome_title, R.string.guide_welcome_text},
            {R.string.guide_map_title, R.string.guide_map_text},
            {R.string.guide_add_title, R.string.guide_add_text},
            {R.string.guide_inventory_title, R.string.guide_inventory_text},
            {R.string.guide_library_title, R.string.guide_library_text}
    };

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with the container as parent but attachToRoot false, so the layout params fit
        // the pager while the explicit addView below attaches it. The pager only asks for
        // positions 0 to getCount()-1, so PAGES[position] stays in range.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.touch_page_item, container, false);
        ((TextView) v.findViewById(R.id.tv_guide_title)).setText(PAGES[position][0]);
        ((TextView) v.findViewById(R.id.tv_guide_text)).setText(PAGES[position][1]);
        container.addView(v);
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
}
