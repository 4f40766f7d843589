/*
 * Base for paged tutorial screens: it puts an empty TouchPageViewerAdapter on the pager and drives
 * the page label and the back, next and close controls. Each page change updates the counter and
 * turns the next label into "Done" on the last page. Back steps one page, or leaves the screen
 * from the first page. Next steps forward or, on the last page, calls finishGuide, which Close
 * always calls. Subclasses fill the adapter and define finishGuide.
 */
package com.renlador.confinedspaces.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.adapter.TouchPageViewerAdapter;

/**
 * Base class for tutorial fragments.
 * 
 * Handles the page and display. Subclasses control the tutorial workflow.
 */

public class AbstractManagerTutorialFragment extends AbstractFragment {

    protected TouchPageViewerAdapter adapter;

    @InjectView(R.id.horizontal_list_view)
    protected ViewPager viewPager;

    @InjectView(R.id.next)
    protected TextView next;

    @InjectView(R.id.page)
    protected TextView page;

    /**
     * A fixed layout, so subclasses need no Layout annotation.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.fragm_tutorial;
    }

    @Override
    protected void initView(View view) {
        adapter = new TouchPageViewerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Fires only when the page changes, so both labels keep the layout's text until the
            // first switch. replace swaps every "1" in the count_of_page string for the 1-based
            // position; for example, position 2 gives "3".
            @Override
            public void onPageSelected(int position) {
                // Show the current page number and label the last page's button "Done"
                page.setText(getString(R.string.count_of_page).replace("1", String.valueOf(position + 1)));
                // Example: with 4 pages, position 3 is the last and shows "Done", while positions
                // 0 to 2 show "Next".
                next.setText(position == adapter.getCount() - 1 ? "Done" : "Next");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = viewPager.getCurrentItem();
                switch (v.getId()) {
                    case R.id.back:
                        // Back on the first page leaves the guide as the device's back key does.
                        if (current > 0) {
                            viewPager.setCurrentItem(current - 1);
                        } else {
                            getTransitManager().back();
                        }
                        break;
                    case R.id.next:
                        // Example: with 4 pages, Next on index 2 moves to 3, and Next on index 3
                        // calls finishGuide.
                        if (current < adapter.getCount() - 1) {
                            viewPager.setCurrentItem(current + 1);
                        } else {
                            finishGuide();
                        }
                        break;
                    case R.id.close:
                        finishGuide();
                        break;
                }
            }
        };
        // Back and close are found by id in the inflated view; next uses the injected field.
        view.findViewById(R.id.back).setOnClickListener(onClick);
        next.setOnClickListener(onClick);
        view.findViewById(R.id.close).setOnClickListener(onClick);
    }

    /**
     * Ends the guide: "Done" on the last page, or "Close". Subclasses say where it leads.
     */
    protected void finishGuide() {
    }

    /**
     * Runs after the base resume has shown the bottom bar, so the tutorial hides it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getBottomController() != null) {
            getBottomController().show(false);
        }
    }

}
