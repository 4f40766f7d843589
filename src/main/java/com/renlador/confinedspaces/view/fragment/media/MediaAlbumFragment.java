/*
 * Shows an album resource as a swipeable pager of pages with a title, an "x of n" counter and a
 * Next/Done button. The resource comes from the "resource" argument in onCreate, initView builds
 * the adapter and page listener from it, and each onResume refills the adapter with the resource's
 * content. Back steps one page left and leaves the screen from the first page; Next steps right
 * and leaves the screen from the last page.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.adapter.AlbumPageViewerAdapter;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

@Layout(R.layout.fragm_tutorial)
public class MediaAlbumFragment extends AbstractFragment<MainActivity> {

    @InjectView(R.id.textView)
    TextView title;

    @InjectView(R.id.close)
    TextView close;

    @InjectView(R.id.page)
    TextView page;

    @InjectView(R.id.next)
    TextView next;

    @InjectView(R.id.horizontal_list_view)
    ViewPager viewPager;

    /**
     * Created in initView and refilled in onResume, so onResume depends on initView having already
     * built it.
     */
    protected AlbumPageViewerAdapter adapter;
    /**
     * Stays null when the fragment has no arguments, and initView and onResume both read it
     * without a null check.
     */
    private WSResource resource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            resource = (WSResource) getArguments().getSerializable("resource");
    }

    @Override
    public void onResume() {
        super.onResume();
        getBottomController().getView().setVisibility(View.GONE);
        // Clearing before adding keeps repeated resumes from appending the same pages again.
        adapter.clear();
        adapter.addAll(resource.getContent());
    }

    @Override
    protected void initView(View root) {

        adapter = new AlbumPageViewerAdapter();
        viewPager.setAdapter(adapter);
        // The close view is hidden, so only back and next can reach onClose.
        close.setVisibility(View.GONE);
        title.setText(resource.getName());
        // The counter and button text stay blank until the listener reports the first page
        // selection.
        page.setText("");
        next.setText("");

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so with 5 pages position 2 shows "3 of 5" and "Next",
                // and position 4 shows "5 of 5" and "Done".
                page.setText(String.valueOf(position + 1) + " of " + adapter.getCount());
                next.setText(position == adapter.getCount() - 1 ? "Done" : "Next");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.back, R.id.next, R.id.close})
    void onClose(View view) {
        switch (view.getId()) {
            case R.id.back:
                // On any page but the first, back moves one page left; on the first it leaves the
                // fragment through the transit manager.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else getTransitManager().back();
                break;

            case R.id.next:
                // With 5 pages, next from positions 0 to 3 advances one page, and from position 4,
                // the last, it leaves the fragment, matching the "Done" label.
                if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    getTransitManager().back();
                }
                break;
        }
    }
}
