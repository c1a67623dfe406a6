/*
 * Serves a fixed list of pictures to every query made against the media authority in Robolectric
 * tests. install registers the provider and fills its rows. query returns those rows either as
 * image rows or as thumbnail rows, depending on the URI. call answers every method with the same
 * image URI. The row list is the only state: it is filled once in install and read on every query,
 * and writes change nothing.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media provider for tests: the pictures on the device (id, file, album), their thumbnails, and the
 * scan a camera intent asks for.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Each row is {id, path, album, date_modified}, in the column order query declares for images,
     * so a row can be added to that cursor unchanged.
     */
    final List<Object[]> images = new ArrayList<>();

    /** Registers the provider with these pictures: {path, album} pairs, newest first. */
    public static MediaStoreStandIn install(String... pathAndAlbum) {
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        for (int i = 0; i < pathAndAlbum.length; i += 2) {
            // Ids count up from 1 and dates fall by 2 for each pair, so argument order decides
            // recency. For example, the third pair has i = 4, giving id 3 and date 996. An odd
            // number of arguments throws ArrayIndexOutOfBoundsException when the last path is
            // read.
            media.images.add(new Object[] {i / 2 + 1, pathAndAlbum[i], pathAndAlbum[i + 1], 1000 - i});
        }
        return media;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Selection, arguments and sort order are all ignored, so every query returns every row in
        // insertion order.
        boolean thumbs = uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI);
        MatrixCursor c = new MatrixCursor(thumbs ? new String[] {"_id", "image_id", "_data"}
                : new String[] {"_id", "_data", "bucket_display_name", "date_modified"});
        // A thumbnail row reuses the picture's id as both its own id and its image_id, and uses
        // the picture's path as its data.
        for (Object[] image : images) c.addRow(thumbs ? new Object[] {image[0], image[0], image[1]} : image);
        return c;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // Whatever the method or argument, the answer is the content URI of picture 1, under the
        // key out.
        out.putParcelable("out", Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
