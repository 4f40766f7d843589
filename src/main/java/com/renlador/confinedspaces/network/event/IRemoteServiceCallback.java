/*
 * Listener a handler reports to, with hooks for the start and finish of a task and for success,
 * failure and server-error outcomes, typed by result T.
 */
package com.renlador.confinedspaces.network.event;

import com.renlador.confinedspaces.network.model.Fail;

public interface IRemoteServiceCallback<T> {
	public void onStartTask();

	public void onSuccess(T result);

	public void onFailure(Fail error);

	public void onServerError(com.renlador.confinedspaces.network.model.Error error);

	public void onFinishTask();

}
