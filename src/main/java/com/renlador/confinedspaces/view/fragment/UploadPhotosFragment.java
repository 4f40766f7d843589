/*
 * Supplies the upload-photos layout resource through getViewLayout and inherits everything else
 * from AbstractFragment.
 */
package com.renlador.confinedspaces.view.fragment;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.view.activity.MainActivity;

public class UploadPhotosFragment extends AbstractFragment<MainActivity> {
	
	@Override
	protected int getViewLayout() {
		return R.layout.fragm_upload_photos;
	}
	

}
