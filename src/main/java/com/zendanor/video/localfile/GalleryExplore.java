/*
 * Steps through the list FileExplore leaves in VelravikApplication.cachedMedias, starting at the
 * position in the EXTRA_INDEX extra. The previous and next buttons call show with the index minus
 * or plus one. show clamps that index to the list ends, stops any running video, and then shows
 * either the picture or the recording playing in the VideoView.
 */
package com.zendanor.video.localfile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.base.context.BaseActivity;

import java.util.List;

/**
 * Shows the media of VelravikApplication.cachedMedias one at a time, starting at the index in
 * the "currentPlayingIndex" extra: a snapshot as a picture, a recording played in place.
 */
public class GalleryExplore extends BaseActivity {
    public static final String EXTRA_INDEX = "currentPlayingIndex";

    private List<Media> medias;
    private int index;
    private TextView nameView;
    private ImageView imageView;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_explore);
        nameView = findViewById(R.id.gallery_name);
        imageView = findViewById(R.id.gallery_image);
        videoView = findViewById(R.id.gallery_video);
        medias = VelravikApplication.cachedMedias;
        // Starts at the first item when the extra is absent.
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        findViewById(R.id.gallery_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(index - 1);
            }
        });
        findViewById(R.id.gallery_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(index + 1);
            }
        });
        show(index);
    }

    private void show(int position) {
        // With nothing cached there is nothing to show, so the screen closes itself.
        if (medias == null || medias.isEmpty()) {
            finish();
            return;
        }
        // Clamps into range. For example, with 5 items a position of -1 becomes 0 and 7 becomes 4,
        // so pressing previous or next at an end shows the same item again.
        index = Math.max(0, Math.min(position, medias.size() - 1));
        Media media = medias.get(index);
        nameView.setText(media.getUri().getLastPathSegment());
        // Stopped before every switch, so a recording does not keep playing behind the next
        // picture.
        videoView.stopPlayback();
        if (media.getMediaType() == MediaType.RECORD) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(media.getUri());
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(media.getUri());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses a playing recording when the screen leaves the foreground.
        videoView.pause();
    }
}
