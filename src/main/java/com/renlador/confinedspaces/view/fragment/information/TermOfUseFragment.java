/*
 * Terms of use screen hosted by StartActivity. Accept moves on to the profile creation form, and
 * decline finishes the host activity. On resume, and only when a header controller exists, the
 * header gets a back button and the accept/decline row is hidden. btns must already be bound by
 * the view injector before onResume reads it.
 */
package com.renlador.confinedspaces.view.fragment.information;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.activity.StartActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;
import com.renlador.confinedspaces.view.fragment.profile.CreateUserProfileFragment;

@Layout(R.layout.fragm_term_of_use)
public class TermOfUseFragment extends AbstractFragment<StartActivity> {
	
	@InjectView(R.id.rl_btns)
	RelativeLayout btns;
	
	@OnClick(R.id.btn_accept)
	void goToRegistrationForm(){
		// Navigates by fragment class rather than by a FragmentAction key.
		getTransitManager().switchFragment(CreateUserProfileFragment.class);
	}
	
	@OnClick(R.id.btn_decline)
	void closeApp(){
		// Finishes the host activity itself, not only this fragment.
		getActivity().finish();
	}
	
	/**
	 * ************************************************************************
	 * **************************  CALLBACKS  **********************************
	 * ************************************************************************
	 */
	
	@Override
	public void onResume() {
		super.onResume();
		// Everything below, including hiding the buttons, depends on a header controller being
		// present.
		if ( getHeaderController() != null )
        {
            getHeaderController().show(true);
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, R.drawable.arrow_back_white, "Back", getResources().getColor(R.color.white));
            
            // With no header controller this line never runs, so the accept and decline buttons
            // stay visible.
            btns.setVisibility(View.GONE);
            
        }
	}
	
}
