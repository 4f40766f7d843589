/*
 * Retrofit declarations for library and resource lists; both are asynchronous and deliver results
 * through the passed Callback instead of a return value, and resourcesList sends both ids as query
 * parameters.
 */
package com.renlador.confinedspaces.network;

import com.renlador.confinedspaces.model.Library;
import com.renlador.confinedspaces.model.WSResource;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ILibService {

    @GET("/library/list")
    void libraryList(Callback<List<Library>> cb);

    @GET("/resources")
    void resourcesList(@Query("category") int categoryId, @Query("business_type_id") int businessTypeId, Callback<List<WSResource>> cb);

}
