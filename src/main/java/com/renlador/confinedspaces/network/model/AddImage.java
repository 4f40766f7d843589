/*
 * Request body that sends the inherited Token fields together with one image, encoded as a base64
 * string under the JSON key base64_data.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddImage extends Token{

    //    {"token":"<token>","base64_data":"base64data"}
    @JsonProperty("base64_data") private String imageBase64String;

    public AddImage(Token token,String imageBase64String){
        // Hands the existing token to the Token constructor so its fields serialize next to the
        // image.
        super(token);
        this.imageBase64String=imageBase64String;
    }


    public String getImageBase64String() {
        return imageBase64String;
    }

    public void setImageBase64String(String imageBase64String) {
        this.imageBase64String = imageBase64String;
    }
}
