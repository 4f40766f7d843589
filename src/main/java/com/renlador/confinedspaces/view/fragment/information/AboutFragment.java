/*
 * Shows an information screen inside MainActivity, using the layout named by @Layout, and restyles
 * the activity's shared bottom bar and header every time it resumes. Both controllers are
 * null-checked before use, so the screen still resumes when either one is missing.
 */
package com.renlador.confinedspaces.view.fragment.information;

import android.view.View;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

@Layout(R.layout.fragm_splash)
public class AboutFragment extends AbstractFragment<MainActivity> {
	
	/**
	 * ************************************************************************
	 * ************************** FRAGMENT LIFE CYCLE  **********************************
	 * ************************************************************************
	 */

	
	@Override
	public void onResume() {
		super.onResume();
		
		// Shown again on each resume because an earlier screen may have changed its visibility.
		if(getBottomController() != null){
			getBottomController().show(true);
		}
		
		if ( getHeaderController() != null )
        {
            getHeaderController().show(true);
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
            // The left button shows a white back arrow labelled Back, and tapping it asks the
            // transit manager to return to the previous screen.
            getHeaderController().setLeftButton(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    getTransitManager().back();
                }
            }, true, R.drawable.arrow_back_white, "Back", getResources().getColor(R.color.white));
        }
	}
}
