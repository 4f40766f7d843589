/*
 * Subclasses put their server calls in executeRoutine and wrap each one in executeService.
 * doInBackground turns every outcome into a single JSONRestResponse, and onPostExecute picks the
 * callback from it. A non-success status escapes as ServerErrorException and is remembered in
 * serverError, and any other exception becomes a Fail. Because of this order, onFailure wins over
 * onServerError, which wins over onSuccess. As with any AsyncTask, each instance runs only once.
 */
package com.renlador.confinedspaces.network.handler;

import android.os.AsyncTask;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.event.EmptyRemoteCallback;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.Token;

/**
 * Runs a routine of server calls off the main thread and reports to the callback on the main
 * thread: onStartTask, then onSuccess(data), onServerError(error) or onFailure(fail), then
 * onFinishTask.
 */
public abstract class AbstractSimpleRemoteHandler<T> extends AsyncTask<Void, Void, JSONRestResponse<T>> {

    /**
     * The status of a successful reply.
     */
    public static final String STATUS_SUCCESS = "STATUS_SUCCESS";

    private IRemoteServiceCallback<T> callback;

    /**
     * The non-success reply that stopped the routine, if one did.
     */
    private com.renlador.confinedspaces.network.model.Error serverError;

    /**
     * A null callback stands for one that ignores every event.
     */
    public AbstractSimpleRemoteHandler(IRemoteServiceCallback<T> callback) {
        // Lets the lifecycle methods call the callback without null checks.
        this.callback = callback != null ? callback : new EmptyRemoteCallback<T>();
    }

    /**
     * The server calls of this handler, run on the background thread.
     */
    protected abstract JSONRestResponse<T> executeRoutine(Void... params);

    /**
     * Runs the service and returns its reply. A reply whose status is not STATUS_SUCCESS stops the
     * routine here, so it reaches onServerError before the routine reads its data.
     */
    protected <X> JSONRestResponse<X> executeService(AbstractRestService<X> service) {
        // This runs inside executeRoutine on the background thread, and any exception thrown by
        // run passes on to the generic catch in doInBackground.
        service.run();
        JSONRestResponse<X> response = service.getServiceResponseObject();
        // A missing reply becomes an IllegalStateException, which Fail reports with the message
        // "Empty reply from the server", since that is not a RetrofitError.
        if (response == null) {
            throw new IllegalStateException("Empty reply from the server");
        }
        if (!STATUS_SUCCESS.equals(response.getCode())) {
            throw new ServerErrorException(response.getError());
        }
        return response;
    }

    /**
     * The token of the signed-in user, or null.
     */
    protected Token getToken() {
        return TheApplication.getInstance().getToken();
    }

    @Override
    protected void onPreExecute() {
        callback.onStartTask();
    }

    @Override
    protected JSONRestResponse<T> doInBackground(Void... params) {
        try {
            return executeRoutine(params);
        } catch (ServerErrorException e) {
            // Kept in a field because onPostExecute runs later on the main thread and receives
            // only the returned response.
            serverError = e.error;
            JSONRestResponse<T> response = new JSONRestResponse<>();
            // The failing status and its text are copied too, so the returned reply reflects the
            // error and not a success.
            response.setCode(e.error.getCode());
            response.setMessage(e.error.getMessage());
            return response;
        } catch (Exception e) {
            // RetrofitError (no connection, HTTP error, unreadable body) or a fault in the routine.
            JSONRestResponse<T> response = new JSONRestResponse<>();
            // Example: with no connection, the NETWORK kind of RetrofitError makes the callback
            // receive onFailure with "Server is not accessible".
            response.setFail(new Fail(e));
            return response;
        }
    }

    @Override
    protected void onPostExecute(JSONRestResponse<T> response) {
        if (response.getFail() != null) {
            callback.onFailure(response.getFail());
        } else if (serverError != null) {
            callback.onServerError(serverError);
        } else if (response.getCode() != null && !STATUS_SUCCESS.equals(response.getCode())) {
            // Reached when a routine builds its own reply with a non-success code without going
            // through executeService.
            callback.onServerError(response.getError());
        } else {
            // Every service call of the routine succeeded (a routine that builds its own reply
            // may leave the status unset).
            callback.onSuccess(response.getData());
        }
        // Runs after every branch, closing what onPreExecute opened with onStartTask.
        callback.onFinishTask();
    }

    /**
     * A cancelled task reports no result, but still finishes what onStartTask began.
     */
    @Override
    protected void onCancelled(JSONRestResponse<T> response) {
        // onPostExecute never runs for a cancelled task, so finishing here keeps onStartTask and
        // onFinishTask paired.
        callback.onFinishTask();
    }

    /**
     * Carries a non-success reply out of the routine.
     */
    private static class ServerErrorException extends RuntimeException {

        private final com.renlador.confinedspaces.network.model.Error error;

        ServerErrorException(com.renlador.confinedspaces.network.model.Error error) {
            super(error.getCode() + ": " + error.getMessage());
            this.error = error;
        }
    }
}
