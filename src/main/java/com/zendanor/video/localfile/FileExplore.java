/*
 * Lists the signed-in account's saved snapshots and recordings and opens a tapped item in
 * GalleryExplore. onResume rescans both folders every time the screen returns. It merges them into
 * one day map ordered newest day first, then flattens that map into medias, which backs the
 * adapter and decides whether the list or the empty view is shown. A tap copies the flat list into
 * VelravikApplication.cachedMedias and passes the tapped position, so the gallery steps through
 * the same order the list shows.
 */
package com.zendanor.video.localfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.thumbnail.ImageResizer;
import com.zendanor.video.util.DensityConverter;
import com.zendanor.video.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * The account's saved snapshots and recordings, newest day first; a tap opens the item in
 * GalleryExplore.
 */
public class FileExplore extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Rebuilt in onResume and read directly by the adapter; any change must be followed by
     * notifyDataSetChanged.
     */
    private final List<Media> medias = new ArrayList<>();
    private final MediaAdapter adapter = new MediaAdapter();
    private ListView listView;
    private View emptyView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FileExplore.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explore);
        listView = findViewById(R.id.file_explore_list);
        emptyView = findViewById(R.id.file_explore_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.file_explore_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String account = VelravikApplication.get().getUsername();
        // Snapshots create the day map; recordings, found through the record thumbnails folder,
        // are added into the same map. Within a day, all snapshots come first and the recordings
        // follow, each group newest first.
        TreeMap<String, List<Media>> days = MediaScanner.scan(FileUtils.getSnapshotDir(account), MediaType.IMAGE);
        MediaScanner.scan(FileUtils.getRecordThumbsDir(account), days, MediaType.RECORD);
        // Cleared before refilling, so coming back to the screen does not duplicate entries.
        medias.clear();
        for (List<Media> day : days.values()) {
            medias.addAll(day);
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when neither folder produced a file.
        listView.setVisibility(medias.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A copy, so a later onResume that clears medias does not change the list the gallery is
        // showing; the position indexes this copy.
        VelravikApplication.cachedMedias = new LinkedList<>(medias);
        Intent intent = new Intent(this, GalleryExplore.class);
        intent.putExtra(GalleryExplore.EXTRA_INDEX, position);
        startActivity(intent);
    }

    private class MediaAdapter extends BaseAdapter {
        private final ImageResizer imageResizer = new ImageResizer();

        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its image and name are replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(FileExplore.this).inflate(R.layout.item_file_explore, parent, false);
            }
            Media media = medias.get(position);
            String path = media.getUri().getPath();
            if (media.getMediaType() == MediaType.RECORD) {
                // A recording row shows its thumbnail image, whose path is derived from the
                // account and the recording path.
                path = FileUtils.getRecordFileThumbPath(VelravikApplication.get().getUsername(), path, ".mp4");
            }
            // Thumbnails are decoded at about 96×64 dp converted to pixels. A missing file gives a
            // null bitmap, which also clears the image a recycled row still held.
            Bitmap thumb = new File(path).exists() ? imageResizer.decodeSampledBitmapFromFile(path,
                    DensityConverter.dp2px(FileExplore.this, 96), DensityConverter.dp2px(FileExplore.this, 64)) : null;
            ((ImageView) convertView.findViewById(R.id.file_explore_thumb)).setImageBitmap(thumb);
            ((TextView) convertView.findViewById(R.id.file_explore_name)).setText(media.getUri().getLastPathSegment());
            return convertView;
        }
    }
}
