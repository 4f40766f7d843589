/*
 * Shows the email layout. On each resume, when a header controller exists, it sets up the header
 * with a Cancel button that goes back, a title and a Send button.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.view.View;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

public class EmailFragment extends AbstractFragment<MainActivity> {

    @Override
    protected int getViewLayout() {
        return R.layout.fragm_email;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a header controller the layout still shows, but no header buttons or title are
        // set.
        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, "Cancel");

            getHeaderController().setTitle("Confined Space");
            getHeaderController().setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, true, "Send");
        }
    }
}
