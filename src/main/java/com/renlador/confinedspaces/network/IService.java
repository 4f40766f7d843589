/*
 * Retrofit interface for the main server API. Each method returns a JSONRestResponse directly, so
 * the call blocks its thread until the reply arrives and is parsed, and it must not run on
 * Android's main thread. Most calls made for a user send the session token and user id as query
 * parameters, while path values pick the location or image and @Body objects are serialized as the
 * request body.
 */
package com.renlador.confinedspaces.network;

import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.model.ShareUrl;
import com.renlador.confinedspaces.model.UrlPDF;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.model.AddImage;
import com.renlador.confinedspaces.network.model.CreateLocation;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.IndustryTypes;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.LocationTypes;
import com.renlador.confinedspaces.network.model.Token;
import com.renlador.confinedspaces.network.model.UpdateLocation;
import com.renlador.confinedspaces.network.model.UserUpdate;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IService {

    @POST("/location/list/pdf")
    JSONRestResponse<UrlPDF> locationPDF(@Body Token token);

    /**
     * Two authorize overloads hit the same endpoint; this one posts login credentials, and the one
     * below posts a token instead.
     */
    @POST("/user/authorize")
    JSONRestResponse<WSUser> authorize(@Body Credentials credentials);

    @POST("/user/register")
    JSONRestResponse<WSUser> registration(@Body Credentials credentials);

    @POST("/user/authorize")
    JSONRestResponse<WSUser> authorize(@Body Token token);

    /**
     * The email travels in the query string of a GET request.
     */
    @GET("/user/restore_password")
    JSONRestResponse<String> restorePassword(@Query("email") String email);

    @GET("/location/list")
    JSONRestResponse<Locations> locations(@Query("token") String token, @Query("user_id") int id);

    /**
     * {locationId} in the path is filled from the locationId argument, while token and user_id go
     * into the query string.
     */
    @GET("/location/{locationId}")
    JSONRestResponse<LocationById> getLocation(@Query("token") String token, @Query("user_id") int id, @Path("locationId") int locationId);

    @GET("/location/{locationId}/share")
    JSONRestResponse<ShareUrl> share(@Query("token") String token, @Query("user_id") int id, @Query("share_type") String type, @Path("locationId") int locationId);

    /**
     * Location types and industry types each have a form with token and user id and a bare form
     * that sends no query parameters at all.
     */
    @GET("/location_types")
    JSONRestResponse<LocationTypes> locationTypes(@Query("token") String token, @Query("user_id") int id);

    @GET("/location_types")
    JSONRestResponse<LocationTypes> locationTypes();

    @POST("/location/create")
    JSONRestResponse<LocationById> createLocation(@Query("token") String token, @Query("user_id") int id, @Body CreateLocation location);

    @POST("/location/{id}/update")
    JSONRestResponse<LocationById> updateLocation(@Query("token") String token, @Query("user_id") int id, @Body UpdateLocation location, @Path("id") int locationId);

    @POST("/location/{id}/delete")
    JSONRestResponse<Boolean> deleteLocation(@Query("token") String token, @Query("user_id") int id, @Path("id") int locationId);

    /**
     * Retrofit binds arguments by annotation, not by position, so this method's different
     * parameter order changes nothing in the request.
     */
    @POST("/location/{locationId}/image/add")
    JSONRestResponse<LocationById> addImage(@Body AddImage image, @Path("locationId") int locationId, @Query("token") String token, @Query("user_id") int id);

    /**
     * Image deletion is a GET with both ids in the path, and it returns a LocationById like the
     * other location calls.
     */
    @GET("/location/{locationId}/image/{imageId}/delete")
    JSONRestResponse<LocationById> deleteImage(@Query("token") String token, @Query("user_id") int id, @Path("locationId") int locationId, @Path("imageId") int imageId);

    @GET("/industry_types")
    JSONRestResponse<IndustryTypes> getIndustryType(@Query("token") String token, @Query("user_id") int id);

    @GET("/industry_types")
    JSONRestResponse<IndustryTypes> getIndustryType();

    @POST("/user/update")
    JSONRestResponse<WSUser> updateUser(@Body UserUpdate update, @Query("token") String token, @Query("user_id") int id);

}
