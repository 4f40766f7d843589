package com.renlador.confinedspaces.network.handler;

import android.os.AsyncTask;

import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.network.event.EmptyRemoteCallback;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file of the given name in the app's storage. Called directly,
 * doInBackground returns the file or throws when the download fails; run as a task, the file or
 * the failure goes to the callback.
 */
public class DownloadFileHandler extends AsyncTask<String, Void, File> {

    private IRemoteServiceCallback<File> callback;
    private String url;
    private String fileName;
    private Fail fail;

    /**
     * A null callback stands for one that ignores every event.
     */
    public DownloadFileHandler(IRemoteServiceCallback<File> callback, String url, String fileName) {
        this.callback = callback != null ? callback : new EmptyRemoteCallback<File>();
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        callback.onStartTask();
    }

    @Override
    public File doInBackground(String... params) {
        try {
            return download();
        } catch (IOException e) {
            // Only a running task has a callback to tell; a direct caller gets the exception.
            if (getStatus() == Status.RUNNING) {
                fail = new Fail(e);
                return null;
            }
            throw new IllegalStateException("Download of " + url + " failed", e);
        }
    }

    private File download() throws IOException {
        File file = new File(Utils.getStorageDir(), fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (fail != null) {
            callback.onFailure(fail);
        } else {
            callback.onSuccess(file);
        }
        callback.onFinishTask();
    }
}
