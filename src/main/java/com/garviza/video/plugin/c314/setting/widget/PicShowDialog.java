/*
 * Shows a picture centered in a dialog with a transparent window background. The picture is loaded
 * asynchronously from the given URL by an AsyncImageTask queued on the shared OssImageTaskQueue.
 * Tapping the surrounding container or outside the dialog closes it. The default header drawable
 * appears while the picture loads and also when loading fails.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.oss.AsyncImageTask;
import com.garviza.video.plugin.c314.oss.OssImageTaskQueue;

import uk.co.senab.photoview.PhotoView;

public class PicShowDialog extends Dialog {
    private PhotoView picImageView;

    public PicShowDialog(@NonNull Context context, String picUrl) {
        super(context,R.style.common_dialog_style);
        View mPicDialogView = getLayoutInflater().inflate(R.layout.pic_show_dialog,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(mPicDialogView,params);
        // The image task is queued during construction, so loading starts even before show is
        // called.
        initView(mPicDialogView,picUrl);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity= Gravity.CENTER;
        getWindow().setAttributes(lp);
        // Together with the click handler on the container, this gives two ways to close the
        // picture by tapping.
        this.setCanceledOnTouchOutside(true);

    }

    private void initView(View view, String picUrl) {
        // Tapping anywhere in the container layout closes the dialog.
        view.findViewById(R.id.msg_pic_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        picImageView = view.findViewById(R.id.img_pic_show);
        AsyncImageTask asyncImageTask = new AsyncImageTask(picImageView, picUrl);
        asyncImageTask.setDefaultImage(R.drawable.default_header);
        asyncImageTask.setFailImage(R.drawable.default_header);
        // The task writes into picImageView once the queue runs it; the dialog keeps no reference
        // to the task.
        OssImageTaskQueue.getInstance().addTask(asyncImageTask);
    }
}
