/*
 * Keeps bitmaps by string key in two tiers: one shared LRU memory cache sized in kilobytes, and
 * JPEG files in alarm_thumbs under the app cache, each named by the MD5 hex of its key.
 * getBitmapFromDiskCache decodes a file through ImageResizer and refills memory, while writes to
 * each tier are separate calls.
 */
package com.zendanor.video.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Alarm thumbnails by key: a memory cache of an eighth of the heap, backed by files in the app's
 * cache folder.
 */
public class BitmapLoader {

    private static final String DISK_CACHE_DIR = "alarm_thumbs";

    private static volatile BitmapLoader instance;

    private final LruCache<String, Bitmap> memoryCache;

    private final File diskCacheDir;

    private final ImageResizer imageResizer = new ImageResizer();

    private BitmapLoader(Context context) {
        // Budget in KB: maxMemory in bytes / 1024 / 8, so a 256 MB heap gives 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Must be in the same unit as the budget; a 1920x1080 ARGB_8888 bitmap counts
                // 8294400 / 1024 = 8100.
                return bitmap.getByteCount() / 1024;
            }
        };
        // The application context is taken so the singleton does not hold on to the first caller's
        // activity.
        diskCacheDir = new File(context.getApplicationContext().getCacheDir(), DISK_CACHE_DIR);
    }

    public static BitmapLoader getInstance(Context context) {
        // Double-checked locking: the volatile field makes the fully built loader visible to other
        // threads, and later calls ignore their context.
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader(context);
                }
            }
        }
        return instance;
    }

    public void addBitmapToMemoryCacheByUrl(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public boolean containsBitmapFromMemoryCache(String key) {
        return getBitmapFromMemoryCache(key) != null;
    }

    /** Decodes the key's file at about reqWidth x reqHeight and keeps it in memory too. */
    public Bitmap getBitmapFromDiskCache(String key, int reqWidth, int reqHeight) {
        File file = diskFile(key);
        if (!file.exists()) {
            return null;
        }
        // decodeFile returns null for an undecodable file; the put below skips null, and null is
        // returned.
        Bitmap bitmap = imageResizer.decodeSampledBitmapFromFile(file.getAbsolutePath(), reqWidth, reqHeight);
        addBitmapToMemoryCacheByUrl(key, bitmap);
        return bitmap;
    }

    public void putBitmapToDiskCache(String key, Bitmap bitmap) {
        // Null input is skipped, and the write gives up silently when the folder is missing and
        // cannot be made.
        if (key == null || bitmap == null || (!diskCacheDir.exists() && !diskCacheDir.mkdirs())) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(diskFile(key));
            // At JPEG quality 90 any alpha is lost, and an earlier file for the same key is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Empties the memory cache; the files stay for the next run. */
    public void close() {
        memoryCache.evictAll();
    }

    private File diskFile(String key) {
        return new File(diskCacheDir, hashKey(key));
    }

    private static String hashKey(String key) {
        try {
            // The 16-byte digest becomes 32 lowercase hex characters, a fixed-length file name
            // without path separators.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
