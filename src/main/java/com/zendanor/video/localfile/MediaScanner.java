/*
 * Groups the matching files of one folder by the day they were last modified. The map's key order
 * decides display order, and the one-argument scan builds it with reverse string order. Keys are
 * fixed-width yyyy-MM-dd, so reverse string order puts the newest day first. Files are sorted by
 * modification time before grouping, so each day's list is also newest first. The three-argument
 * form adds to the map it is given, which lets callers merge several folders into one.
 */
package com.zendanor.video.localfile;

import android.net.Uri;

import com.velravik.ui.Media;
import com.velravik.ui.MediaType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Lists the saved snapshots (.jpg/.png) or recordings (.mp4) of a folder, grouped by day
 * (yyyy-MM-dd), the newest day and the newest file first.
 */
public class MediaScanner {

    public static TreeMap<String, List<Media>> scan(File dir, MediaType type) {
        return scan(dir, new TreeMap<String, List<Media>>(Collections.<String>reverseOrder()), type);
    }

    /** Adds the folder's files of the type to map and returns it. */
    public static TreeMap<String, List<Media>> scan(File dir, TreeMap<String, List<Media>> map, MediaType type) {
        // A null folder, or one whose listing fails, leaves the map unchanged.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return map;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Compares b to a, so files sort newest first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Days follow the device's default time zone; Locale.US keeps the digits ASCII so keys
        // sort as strings.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (File file : files) {
            // Folders are skipped, and the extension check ignores case, so "A.JPG" matches.
            if (!file.isFile() || !isOfType(file.getName().toLowerCase(Locale.US), type)) {
                continue;
            }
            String day = dayFormat.format(new Date(file.lastModified()));
            List<Media> list = map.get(day);
            // A day's list is created when its first file arrives.
            if (list == null) {
                list = new ArrayList<>();
                map.put(day, list);
            }
            Media media = new Media(Uri.fromFile(file));
            media.setMediaType(type);
            list.add(media);
        }
        return map;
    }

    private static boolean isOfType(String name, MediaType type) {
        // RECORD accepts only .mp4; any other type accepts .jpg or .png.
        if (type == MediaType.RECORD) {
            return name.endsWith(".mp4");
        }
        return name.endsWith(".jpg") || name.endsWith(".png");
    }
}
