/*
 * Updates a user's profile from one UserUpdate payload and yields the updated user model.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.UserUpdate;

public class UpdateUserRestService extends AbstractRestService<WSUser> {

	private UserUpdate userUpdate;

	public UpdateUserRestService(UserUpdate userUpdate) {
		this.userUpdate = userUpdate;
	}

	@Override
	protected void run(IService API) {
		// Unlike the location services, the user id comes from the payload and not the application
		// singleton, so it is whatever the caller put there.
		serviceResponseObject = API.updateUser(userUpdate, userUpdate.getToken(), userUpdate.getUserId());
	}
}
