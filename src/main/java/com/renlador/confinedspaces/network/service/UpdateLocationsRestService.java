/*
 * Updates an existing location from one UpdateLocation payload and yields the updated location
 * model.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.UpdateLocation;

public class UpdateLocationsRestService extends AbstractRestService<LocationById> {

	private UpdateLocation updateLocation;

	public UpdateLocationsRestService(UpdateLocation updateLocation) {
		this.updateLocation = updateLocation;
	}

	@Override
	protected void run(IService API) {

		// The payload supplies the token, the body and the location id, so its id must already
		// name the location to change; the user id comes from the application singleton.
		serviceResponseObject = API.updateLocation(updateLocation.getToken(), TheApplication.getInstance().getUserID(), updateLocation, updateLocation.getId());

	}
}
