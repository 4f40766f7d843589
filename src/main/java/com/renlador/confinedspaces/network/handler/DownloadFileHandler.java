/*
 * Streams the body of an HTTP GET into a file named fileName under Utils.getStorageDir and returns
 * that File. A failure surfaces from doInBackground as an IllegalStateException that wraps the
 * IOException.
 */
package com.renlador.confinedspaces.network.handler;

import android.os.AsyncTask;

import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file of the given name in the app's storage. SharesHandler calls
 * doInBackground directly: it returns the file, or throws when the download fails.
 */
public class DownloadFileHandler extends AsyncTask<String, Void, File> {

    private String url;
    private String fileName;

    public DownloadFileHandler(IRemoteServiceCallback<File> callback, String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public File doInBackground(String... params) {
        try {
            return download();
        } catch (IOException e) {
            // The IOException is kept as the cause, so callers can see what went wrong underneath.
            throw new IllegalStateException("Download of " + url + " failed", e);
        }
    }

    private File download() throws IOException {
        // An existing file with that name is overwritten, because FileOutputStream truncates it.
        File file = new File(Utils.getStorageDir(), fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only status 200 is accepted; any other status, for example 404, throws before the
            // file is opened, so no file is written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks; read may fill less than the buffer and returns -1 at the
                // end of the stream, so only the bytes actually read are written.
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
            // The connection is released even when the status check or the copy throws.
            connection.disconnect();
        }
        return file;
    }
}
