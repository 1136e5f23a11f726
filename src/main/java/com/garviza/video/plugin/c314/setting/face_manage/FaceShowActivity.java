package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.zendanor.video.base.context.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class FaceShowActivity extends BaseActivity {

    private PhotoView picImageView;
    private String faceUrl;

    public static void startActivity(Context context, String faceUrl) {
        Intent it = new Intent(context, FaceShowActivity.class);
        it.putExtra("face_url", faceUrl);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show);
        ButterKnife.bind(this);
        faceUrl = getIntent().getStringExtra("face_url");
        initView(faceUrl);
    }

    private void initView(String picUrl) {
        // A tap anywhere on the msg_pic_rl container closes the viewer.
        findViewById(R.id.msg_pic_rl).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        picImageView = findViewById(R.id.img_pic_show);
        String path = "http://" + picUrl;
        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than this activity's.
        Glide.with(VelravikApplication.mContext).load(path).into(picImageView);
    }

}
