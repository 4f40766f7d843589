/*
 * Static entry point for network calls. Library and resource lists go straight to Retrofit's
 * asynchronous callback API; every other call builds a handler AsyncTask from the caller's
 * callback and arguments, starts it and returns the task so the caller can cancel it. Most tasks
 * use the thread pool, while location and addImage use the serial executor, so those queue one
 * after another. Only locations keeps shared state: it cancels the previous listing request before
 * starting a new one.
 */
package com.renlador.confinedspaces.network;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.model.Library;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.model.UrlPDF;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.handler.AddImageHandler;
import com.renlador.confinedspaces.network.handler.AuthorizeHandler;
import com.renlador.confinedspaces.network.handler.CreateLocationHandler;
import com.renlador.confinedspaces.network.handler.DeleteImageHandler;
import com.renlador.confinedspaces.network.handler.DeleteLocationsHandler;
import com.renlador.confinedspaces.network.handler.IndustryTypeHandler;
import com.renlador.confinedspaces.network.handler.LocationHandler;
import com.renlador.confinedspaces.network.handler.LocationPDFHandler;
import com.renlador.confinedspaces.network.handler.LocationTypeHandler;
import com.renlador.confinedspaces.network.handler.LocationsHandler;
import com.renlador.confinedspaces.network.handler.RegistrationHandler;
import com.renlador.confinedspaces.network.handler.RestorePassword;
import com.renlador.confinedspaces.network.handler.SharesHandler;
import com.renlador.confinedspaces.network.handler.UpdateLocationsHandler;
import com.renlador.confinedspaces.network.handler.UpdateUserHandler;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.ShareType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;

public class RemoteManager {

    /**
     * Last task started by locations(), kept so the next call can cancel it; it is static and so
     * shared by all callers.
     */
    private static AsyncTask lastLocationsHandler;

    /**
     * The result arrives on the given Retrofit Callback; no task is returned, so there is nothing
     * to cancel.
     */
    public static void getLibrary(Callback<List<Library>> callback) {
        ApiFactory.getILibService().libraryList(callback);
    }

    public static void getResource(Callback<List<WSResource>> callback, int categoryId, int businessTypeID) {
        ApiFactory.getILibService().resourcesList(categoryId, businessTypeID, callback);
    }

    /**
     * Returns the started task; cb and credentials are handed to AuthorizeHandler.
     */
    public static AsyncTask authorize(IRemoteServiceCallback<WSUser> cb, Credentials credentials) {
        // THREAD_POOL_EXECUTOR lets this run in parallel with other requests.
        return new AuthorizeHandler(cb, credentials).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask register(IRemoteServiceCallback<WSUser> cb, Credentials credentials) {
        return new RegistrationHandler(cb, credentials).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Example: calls A then B in quick succession make B's call cancel A with interruption
     * allowed, so AsyncTask runs A's onCancelled instead of onPostExecute, and only B's result
     * reaches its callback. Cancelling a task that has already finished has no effect.
     */
    public static AsyncTask locations(IRemoteServiceCallback<Locations> cb) {
        if (lastLocationsHandler != null) lastLocationsHandler.cancel(true);
        lastLocationsHandler = new LocationsHandler(cb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return lastLocationsHandler;
    }

    public static AsyncTask locationPDF(IRemoteServiceCallback<UrlPDF> cb) {
        return new LocationPDFHandler(cb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask create(IRemoteServiceCallback<Location> cb, Location location, ArrayList<String> images) {
        return new CreateLocationHandler(cb, location, images).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * defaultImageId is a boxed Integer, so null can be passed.
     */
    public static AsyncTask update(IRemoteServiceCallback<Location> cb, Location location, ArrayList<String> images, Integer defaultImageId) {
        return new UpdateLocationsHandler(cb, location, images, defaultImageId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * SERIAL_EXECUTOR runs its tasks one at a time in submit order across the whole app, so a
     * location fetch queued after an addImage starts only once that upload ends.
     */
    public static AsyncTask location(IRemoteServiceCallback<Location> cb, int locationId) {
        return new LocationHandler(cb, locationId).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static AsyncTask deleteLocation(IRemoteServiceCallback<Boolean> cb, int locID) {
        return new DeleteLocationsHandler(cb, locID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask updateUser(IRemoteServiceCallback<WSUser> cb, Credentials credentials) {
        return new UpdateUserHandler(cb, credentials).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Serial as well, so several queued uploads run in the order they were requested.
     */
    public static AsyncTask addImage(IRemoteServiceCallback<Location> cb, int locID, Bitmap bitmap) {
        return new AddImageHandler(cb, locID, bitmap).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public static AsyncTask deleteImage(IRemoteServiceCallback<Location> cb, int locID, int imageID) {
        return new DeleteImageHandler(cb, locID, imageID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Overload taking a list of images instead of one image id; both go through
     * DeleteImageHandler.
     */
    public static AsyncTask deleteImage(IRemoteServiceCallback<Location> cb, int locID, List<WSImage> images) {
        return new DeleteImageHandler(cb, locID, images).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask getIndustryTypes(IRemoteServiceCallback<List<IndustryType>> callback) {
        return new IndustryTypeHandler(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask restorePassword(IRemoteServiceCallback<String> callback, String email) {
        return new RestorePassword(callback, email).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static AsyncTask getLocationType(IRemoteServiceCallback<List<LocationType>> callback) {
        return new LocationTypeHandler(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The handler gets the share type and the locations, and its result is delivered as a File.
     */
    public static AsyncTask shares(IRemoteServiceCallback<File> callback, ShareType shareType, List<Location> locations) {
        return new SharesHandler(callback, shareType, locations).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
