/*
 * Wraps an AlertDialog built from an inflated purchase layout that has a close control, two action
 * buttons and a section that can be hidden. The constructor inflates the layout, builds the dialog
 * and looks up every view at once, so the setters can be chained right after construction and
 * before show. Each action-button setter makes its button visible and returns this.
 */
package com.zendanor.video.device.widght;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.garviza.video.plugin.R;

public class CloudPurchaseDialog {

    private View nvrSecurityView;
    private Button cloud, assurance;
    private ImageView close;
    private AlertDialog alertDialog;
    private Context context;
    DialogInterface.OnDismissListener onDismissListener;


    public CloudPurchaseDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {

        View v = LayoutInflater.from(context).inflate(R.layout.layout_purchase_dialog, null);
        alertDialog = new AlertDialog.Builder(context)
                .setView(v)
                .create();
        initView(v);
        // By default the close control cancels the dialog. A later setCancelListener call replaces
        // this handler, so the replacement must cancel the dialog itself if the dialog should
        // close.
        setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // This wrapper reads the field on every dismiss, so a listener set after construction or
        // after show still takes effect; a null field is skipped.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(onDismissListener != null){
                    onDismissListener.onDismiss(dialog);
                }
            }
        });


    }

    private void initView(View v) {
        close = v.findViewById(R.id.close);
        assurance = v.findViewById(R.id.assurance);
        cloud = v.findViewById(R.id.cloud_buy);
        nvrSecurityView = v.findViewById(R.id.nvr_security_service_layout);


    }


    public CloudPurchaseDialog setCancelListener(View.OnClickListener onCancelListener) {
        close.setOnClickListener(onCancelListener);
        return this;
    }

    public void hideNvrSecurityView() {
        nvrSecurityView.setVisibility(View.GONE);
    }

    public void show() {
        if (alertDialog != null) {
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Alpha 1 keeps the window fully opaque, and a ColorDrawable with no colour is
            // transparent, so only the inflated layout is drawn.
            layoutParams.alpha = (float) 1;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            alertDialog.show();
        }
    }


    public void cancel() {
        // Cancelling only while showing makes calls before show, or repeated calls, do nothing; a
        // real cancel also dismisses and so reaches onDismissListener.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }

    public CloudPurchaseDialog setOnAssuranceClick(View.OnClickListener onAssuranceClick) {
        // The button is set visible only when a handler is supplied.
        assurance.setVisibility(View.VISIBLE);
        assurance.setOnClickListener(onAssuranceClick);
        return this;
    }

    public CloudPurchaseDialog setOnCloudClick(View.OnClickListener onCloudClick) {
        cloud.setVisibility(View.VISIBLE);
        cloud.setOnClickListener(onCloudClick);
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }

}
