/*
 * Creation request that adds nothing to ChangeLocation and serializes exactly its flattened
 * location fields, images and token.
 */
package com.renlador.confinedspaces.network.model;

import com.renlador.confinedspaces.model.Location;

import java.util.ArrayList;

public class CreateLocation extends ChangeLocation {

    public CreateLocation() {
        super();
    }

    public CreateLocation(Token token, Location location,ArrayList<String> listImage) {
        super(token, location,listImage);
    }

}
