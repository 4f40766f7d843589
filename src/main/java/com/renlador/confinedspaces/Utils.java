/*
 * Gathers stateless static helpers that the screens call directly. Bitmaps are turned to and from
 * Base64 JPEG text and decoded from files at a bounded size. Media URIs and plain paths are turned
 * into something the image loader or a file can use, sign-in and form fields are checked, and
 * chosen files are packed into one zip in the app's storage folder. Only getStorageDir and zip
 * touch shared state, through TheApplication.getInstance(), which must already be set.
 */
package com.renlador.confinedspaces;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers: image encoding and loading, form validation and zipping files.
 */
public class Utils {

    /**
     * Longest side, in pixels, of a bitmap decoded from a file.
     */
    private static final int MAX_DECODE_SIZE = 1024;

    /**
     * JPEG quality for encodeToBase64, on the 0 to 100 scale that Bitmap.compress takes.
     */
    private static final int JPEG_QUALITY = 90;

    /**
     * One fixed name, so each zip call overwrites the archive of the previous call.
     */
    private static final String ZIP_NAME = "locations.zip";

    /**
     * The bitmap as JPEG, in Base64 without line breaks.
     */
    public static String encodeToBase64(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        // NO_WRAP keeps the result on one line, with no newline inserted every 76 characters.
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The bitmap of Base64 image data, or null when it is no image.
     */
    public static Bitmap decodeBase64(String input) {
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException
        // instead of returning null.
        byte[] bytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap of an image file, scaled down by powers of two until its longest side is at most
     * MAX_DECODE_SIZE; null when the path is null or no image.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass only reads the size into bounds.outWidth and outHeight. For a file that is no
        // image they are -1, so the loop below never runs and the second decode returns null.
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        // Integer division doubles the factor while the scaled side exceeds the limit. A 3000 by
        // 2000 image goes 3000, 1500, 750 and ends at 4, giving about 750 by 500; a 2048 side
        // stops at 2 because 1024 is not above the limit.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The file path of a media content URI (as the gallery returns), or the URI's own path when
     * the media store does not know it.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column, which holds the file path of a media store image.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no such
            // column; an empty cursor falls back to the URI path.
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() ? cursor.getString(column) : contentUri.getPath();
        } finally {
            // Closed on every path, including the throw above.
            cursor.close();
        }
    }

    /**
     * Loads an image URL (or a file path) into the view through Universal Image Loader.
     */
    public static void setImageResourcesURI(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(toLoaderUri(uri), imageView);
    }

    /**
     * As above, decoding the image for the given size; a size not known (0) loads it for the
     * view's own size.
     */
    public static void setImageResourcesURI(String uri, ImageView imageView, int height, int width) {
        if (height > 0 && width > 0) {
            // ImageSize takes width first, so the arguments swap order here.
            ImageLoader.getInstance().displayImage(toLoaderUri(uri), imageView, new ImageSize(width, height));
        } else {
            setImageResourcesURI(uri, imageView);
        }
    }

    /**
     * The image loader wants a scheme: a plain file path becomes a file:// URI.
     */
    private static String toLoaderUri(String uri) {
        return uri != null && uri.startsWith("/") ? "file://" + uri : uri;
    }

    /**
     * Checks the sign-in form. Returns null when both are valid, else the message to show.
     */
    public static String validateCredentials(String password, String email) {
        // Email is checked first, so with both fields empty only the email message is returned.
        if (TextUtils.isEmpty(email) || email.trim().isEmpty()) {
            return "Please enter your email.";
        }
        // The email is matched after trimming, so surrounding spaces are accepted. The password is
        // not trimmed, so "   " counts as entered.
        if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return "Please enter a valid email address.";
        }
        if (TextUtils.isEmpty(password)) {
            return "Please enter your password.";
        }
        return null;
    }

    /**
     * True when every field holds more than blanks.
     */
    public static boolean validateNotEmpty(EditText... fields) {
        // With no fields given, the loop never runs and the result is true.
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when both password fields hold the same text.
     */
    public static boolean validateEqualsPass(EditText password, EditText confirmation) {
        return password.getText().toString().equals(confirmation.getText().toString());
    }

    /**
     * One zip, in the app's storage, holding the given files by their names.
     */
    public static File zip(List<File> files) {
        File zipFile = new File(getStorageDir(), ZIP_NAME);
        byte[] buffer = new byte[8192];
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                for (File file : files) {
                    // Entries use only the file name, not its folder, so two files with the same
                    // name make ZipOutputStream throw a ZipException, which ends up in the
                    // IllegalStateException below.
                    out.putNextEntry(new ZipEntry(file.getName()));
                    InputStream in = new FileInputStream(file);
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // Each input is closed even when copying it fails, before the outer
                        // finally closes the archive.
                        in.close();
                    }
                    out.closeEntry();
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Callers get an unchecked exception rather than null, so a failed zip never returns a
            // file.
            throw new IllegalStateException("Could not zip the files", e);
        }
        return zipFile;
    }

    /**
     * The app's folder on external storage (so a mail app can attach files from it), or its
     * internal folder when there is no external storage.
     */
    public static File getStorageDir() {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = TheApplication.getInstance().getExternalFilesDir(null);
        return dir != null ? dir : TheApplication.getInstance().getFilesDir();
    }
}
