/*
 * Shows a promotion image in a dialog and turns a tap on the image into a cloud service add or
 * update page for the current device. show(imgUrl, promotion) stores the promotion and loads the
 * image with Glide. The dialog itself appears only once the image is ready; at that point the
 * close button is made visible and the activity records the ad as read. A tap on the image
 * dismisses the dialog, looks up the device's cloud info cache-first, and opens a page on the main
 * thread. Every branch reads the stored promotion's activityId.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.activity.MainLiveLandsVideoActivity;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.util.ServiceTypeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AdDialog extends Dialog implements View.OnClickListener{
    private ImageView close,content;
    private MainLiveLandsVideoActivity activity;
    private Promotion promotion;

    public AdDialog(final MainLiveLandsVideoActivity activity){
        super(activity, R.style.common_dialog_style);
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_service_dialog, null);
        setContentView(view);
        // Transparent window background, so only the inflated layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.activity = activity;

        close = view.findViewById(R.id.close);
        content = view.findViewById(R.id.content);

        close.setOnClickListener(this);
        content.setOnClickListener(this);
        // Outside touches do not cancel, so the close button or a tap on the image closes it; the
        // back key is not blocked here, as a Dialog stays cancelable by default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == close.getId()){
            dismiss();
        }else if(v.getId() == content.getId()){
            dismiss();
            // Device comes from the cache by the application's current device id and is captured
            // for both callbacks below.
            final Device device = DeviceCache.getInstance().getDevice(VelravikApplication.get().getDeviceId_2());
            CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeviceCloudInfo>() {
                        @Override
                        public void call(DeviceCloudInfo deviceCloudInfo) {
                            // Any known cloud state other than NOT_OPEN opens the update page,
                            // using the device carried in the cloud info. A null info, a null
                            // state or NOT_OPEN opens the add page with the cached device.
                            if (deviceCloudInfo != null && deviceCloudInfo.getCloudState() != null && deviceCloudInfo.getCloudState() != CloudDetailState.NOT_OPEN) {
                                OrderDetailWebViewActivity.startActivityForUpdateService(
                                        activity,
                                        deviceCloudInfo.getCloudInfo(),
                                        deviceCloudInfo.getDevice().getAlias(),
                                        ClassCodeUtil.convertClassCode(deviceCloudInfo.getDevice().getDeviceType()),
                                        true,
                                        promotion.activityId);
                            } else {
                                OrderDetailWebViewActivity.startActivityForAddService(
                                        activity,
                                        device.getDeviceId(),
                                        ServiceTypeUtil.getServiceType(device),
                                        device.getAlias(),
                                        ClassCodeUtil.convertClassCode(device.getDeviceType()),
                                        true,
                                        promotion.activityId);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed lookup is handled like an unopened service and also opens
                            // the add page, so a tap on the image always leads to one of the two
                            // pages.
                            OrderDetailWebViewActivity.startActivityForAddService(
                                    activity,
                                    device.getDeviceId(),
                                    ServiceTypeUtil.getServiceType(device),
                                    device.getAlias(),
                                    ClassCodeUtil.convertClassCode(device.getDeviceType()),
                                    true,
                                    promotion.activityId);
                        }
                    });

        }
    }

    public void show(String imgUrl, Promotion promotion){
        this.promotion = promotion;
        // Glide loads into the content view. If loading fails, onResourceReady never runs, so the
        // dialog stays hidden and the ad is not marked read.
        Glide.with(activity)
                .load(imgUrl)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(new DrawableImageViewTarget(content){
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The super call sets the drawable with the cross-fade before the dialog
                        // is shown.
                        super.onResourceReady(resource, transition);
                        close.setVisibility(View.VISIBLE);
                        // Shows the dialog itself; this is Dialog.show(), not the two-argument
                        // overload above.
                        AdDialog.this.show();
                        // Marked read only after a successful load and display, using the
                        // promotion stored at the start of show.
                        activity.saveAdReadStaus(AdDialog.this.promotion);
                    }
                });
    }

}
