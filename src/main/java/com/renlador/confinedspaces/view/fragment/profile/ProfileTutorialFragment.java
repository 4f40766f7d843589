package com.renlador.confinedspaces.view.fragment.profile;

import android.view.View;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.fragment.AbstractManagerTutorialFragment;

/**
 * User guide opened from the information screen. "Next" and "Back" turn the pages; "Done" on the
 * last page, or "Close" on any page, goes back to the information screen.
 */
public class ProfileTutorialFragment extends AbstractManagerTutorialFragment {

    @Override
    protected void initView(View view) {
        super.initView(view);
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
        view.findViewById(R.id.back).setOnClickListener(onClick);
        next.setOnClickListener(onClick);
        view.findViewById(R.id.close).setOnClickListener(onClick);
    }

    private void finishGuide() {
        getTransitManager().back();
    }
}
