/*
 * A do-nothing IRemoteServiceCallback: each of the five callbacks has an empty body, so a caller
 * can pass it to a handler when it needs no notifications at all.
 */
package com.renlador.confinedspaces.network.event;

import com.renlador.confinedspaces.network.model.Fail;

public class EmptyRemoteCallback<T> implements IRemoteServiceCallback<T> {
    public EmptyRemoteCallback() {
    }

    @Override
    public void onStartTask() {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFailure(Fail error) {
    }

    @Override
    public void onServerError(com.renlador.confinedspaces.network.model.Error error) {
    }

    @Override
    public void onFinishTask() {
    }
}
