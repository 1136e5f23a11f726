/*
 * Shows a push message's picture full screen, with an optional prompt to buy cloud storage for the
 * current device. It starts with either a push id plus face and cloud flags, or a whole PushMsg. A
 * push id shows the image at once from a temp file or the bitmap memory cache. A PushMsg queues a
 * thumbnail task and loads the same way once an ACTION_RESULT broadcast with code 0 arrives. The
 * cloud prompt is hidden when cloud is already open, for 24 hours after the user dismisses it, and
 * whenever no picture loads.
 */
package com.zendanor.video.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.device.model.GarvizaDeviceType;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.zendanor.video.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:查看消息通知时的大图
 */

public class MsgPicActivity extends BaseActivity {
    //数据类型）
    private static final String EXTRA_PUSH_ID = "EXTRA_PUSH_ID";
    /**
     * Intent extra carrying a serialized PushMsg for the entity launch mode.
     */
    private static final String EXTRA_PUSH_ENTITY = "EXTRA_PUSH_ENTITY";

    /**
     * Flags telling whether the push id names a face picture and whether cloud storage is already
     * open, which keeps the prompt hidden.
     */
    private static final String FACE_PUSH_ID = "FACE_PUSH_ID";
    private static final String IS_OPEN_CLOUD = "IS_OPEN_CLOUD";
    /**
     * Values under EXTRA_TYPE_MSG_PIC that select how onCreate gets its data; a missing value
     * reads as PUSH_MSG_ID.
     */
    private static final int PUSH_MSG_ID = 1;
    private static final int PUSH_MSG_ENTITY = 2;

    //数据类型，在onCreate里赋值
    private int mMsgType = PUSH_MSG_ID;
    private static final String EXTRA_TYPE_MSG_PIC = "EXTRA_TYPE_MSG_PIC";

    @BindView(R.id.pv_msg_pic)
    PhotoView mPhotoView;
    @BindView(R.id.pv_msg_vertical_pic)
    PhotoView mVerticalPhotoView;


    @BindView(R.id.tv_open_cloud)
    TextView tvOpenCloud;
    @BindView(R.id.img_del_buy_cloud)
    ImageView imgDelTextHint;


    /**
     * Registered in onCreate and unregistered in onDestroy; null while not registered.
     */
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;

    private String mPushId;
    private PushMsg mPushMsg;
    private boolean isFaceMsg;

    private boolean isOpenCloud;


    /**
     * Stores the dismissal time, which onCreate compares against 24 hours on later launches.
     */
    @OnClick(R.id.img_del_buy_cloud)
    void onHideTextHint() {
        tvOpenCloud.setVisibility(View.INVISIBLE);
        imgDelTextHint.setVisibility(View.INVISIBLE);
        saveTime("hide_time",System.currentTimeMillis());
    }

    //去云存
    @OnClick(R.id.tv_open_cloud)
    void onClcikOpenCloud() {
        // Opens the add-service order page. This needs the cached device to be non-null with at
        // least one product type, since the first product type sets the service type.
        OrderDetailWebViewActivity.startActivityForAddService(this, device_id, DeviceHelper.getServiceType(device.getProductTypes().get(0)), device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);

    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.msg_pic_rl)
    void onClickDismiss() {
        finish();
    }

    private String device_id;
    private Device device;

    /**
     * Writes synchronously with commit into the app-private opencloud_time preferences.
     */
    public void saveTime(String key,long time) {
        SharedPreferences sharedpreferences = getSharedPreferences("opencloud_time",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(key,time);
        editor.commit();
    }

    /**
     * Returns 0 for a key never written, so a prompt never dismissed counts as expired.
     */
    public long getTime(String key) {
        SharedPreferences sharedpreferences = getSharedPreferences("opencloud_time",
                Context.MODE_PRIVATE);
        return sharedpreferences.getLong(key,0);
    }

    /**
     * Push-id launch mode: the picture is looked up locally from the push id.
     */
    public static void startActivity(Context context, String pushId, boolean isFaceID,boolean isOpenCloud) {
        Intent it = new Intent(context, MsgPicActivity.class);
        it.putExtra(EXTRA_PUSH_ID, pushId);
        it.putExtra(FACE_PUSH_ID, isFaceID);
        it.putExtra(IS_OPEN_CLOUD, isOpenCloud);
        it.putExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ID);
        context.startActivity(it);
    }

    /**
     * Entity launch mode: face and cloud flags are not passed, so both read as false in onCreate.
     */
    public static void startActivity(Context context, PushMsg pushMsg) {
        Intent it = new Intent(context, MsgPicActivity.class);
        it.putExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ENTITY);
        it.putExtra(EXTRA_PUSH_ENTITY, pushMsg);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_pic);
        ButterKnife.bind(this);
        mPushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
        isFaceMsg = getIntent().getBooleanExtra(FACE_PUSH_ID, false);
        isOpenCloud  = getIntent().getBooleanExtra(IS_OPEN_CLOUD, false);

        //注册广播接收者监听缩略图大图保存完成
        registerBroadcastReceiver();
        // In entity mode the push id from the PushMsg overwrites the value read above. The face
        // flag is forced false, so loading goes through the memory cache.
        mMsgType = getIntent().getIntExtra(EXTRA_TYPE_MSG_PIC, PUSH_MSG_ID);
        if (mMsgType == PUSH_MSG_ID) {
            mPushId = getIntent().getStringExtra(EXTRA_PUSH_ID);
            isFaceMsg = getIntent().getBooleanExtra(FACE_PUSH_ID, false);
        } else {
            isFaceMsg = false;

            mPushMsg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_ENTITY);
            mPushId = mPushMsg.getPushId();
        }

        // Looks up the device in the cache by the application's current device id; it may be null,
        // and only the cloud click uses it.
        device_id = VelravikApplication.get().getDeviceId_2();
        device = DeviceCache.getInstance().getDevice( device_id);
        long hideTime =getTime("hide_time");

        Log.d("","onCreate: hide_time==="+hideTime);
        long currentTime = System.currentTimeMillis();

        if(!isOpenCloud) {
            // 24 * 3600 * 1000 is 86,400,000 ms, one day; e.g. a dismissal two hours ago gives
            // 7,200,000, so the prompt stays hidden.
            if (currentTime - hideTime > 24 * 3600 * 1000) {
                tvOpenCloud.setVisibility(View.VISIBLE);
                imgDelTextHint.setVisibility(View.VISIBLE);
            } else {
                tvOpenCloud.setVisibility(View.INVISIBLE);
                imgDelTextHint.setVisibility(View.INVISIBLE);
            }
        }else {
            tvOpenCloud.setVisibility(View.INVISIBLE);
            imgDelTextHint.setVisibility(View.INVISIBLE);
        }

        if (mMsgType == PUSH_MSG_ID) {
            loadLoaclPic();
        } else {
            //初始化ThumbTaskManager
            ThumbTaskManager.getInstance().init();
            LogUtil.e("MsgPicActivity", "MsgPicActivity.attPath = " + mPushMsg.getAttPath() + ";alarmTime = "
                    + mPushMsg.getCreateTime() + ";deviceId " + mPushMsg.getDeviceId());

            // The task is keyed by push id and the current time; the picture appears later through
            // the broadcast receiver, not here.
            ThumbTaskManager.getInstance().put(new ThumbTaskProxy(mPushMsg.getPushId(), System.currentTimeMillis(), mPushMsg));
        }

        // Builds the prompt as white text, then a blue underlined cloud-storage label, then white
        // text, rendered with Html.fromHtml.
        String  cloud = "<font color=\"#007dff\">" + getString(R.string.cloud_save)+  "</font>";
        String  cloudLink= "<u>"+cloud+"</u>";
        String openCloud = "<font color=\"#ffffff\">" + getString(R.string.open_cloud_service)+  "</font>";
        String goOpen = "<font color=\"#ffffff\">" + getString(R.string.go_open)+  "</font>";

        String tip1 = openCloud+cloudLink;
        String tip = tip1+goOpen;

        tvOpenCloud.setText(Html.fromHtml(tip));



    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops reloads from running after the activity is gone.
        super.onDestroy();
        //解注销
        unregisterBroadcastReceiver();
    }

    @Override
    public boolean getIsDarkTheme() {
        boolean isDark;
        // Keeps only the night bits of uiMode; an undefined night mode counts as light.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                isDark = false;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                isDark = true;
                break;
            default:
                isDark = false;
                break;
        }
        return isDark;
    }

    private void loadLoaclPic() {
        // H1 and H1Pro devices show the picture in the vertical PhotoView; all others use the
        // standard one.
        boolean isVertical = VelravikApplication.get().getGarvizaDeviceType() == GarvizaDeviceType.H1
            || VelravikApplication.get().getGarvizaDeviceType() == GarvizaDeviceType.H1Pro;
        if (isVertical) {
            mPhotoView.setVisibility(View.GONE);
            mVerticalPhotoView.setVisibility(View.VISIBLE);
        } else {
            mPhotoView.setVisibility(View.VISIBLE);
            mVerticalPhotoView.setVisibility(View.GONE);
        }
        Bitmap bitmap = null;
        LogUtil.d("pic_url", "loadLoaclPic:mPushId= " + mPushId + ";isFaceMsg==" + isFaceMsg);
        if (isFaceMsg && !TextUtils.isEmpty(mPushId)) {
            // The text before the first '.' names the temp cache directory, and the text from the
            // last '/' (slash included) plus ".tmp" is the file; e.g. "a.b/c/d" gives the
            // directory for "a" plus "/d.tmp".
            int firstDotIndex = mPushId.indexOf(".");
            String destPath = FileUtil.getTemCacheDir(mPushId.substring(0, firstDotIndex)).getAbsolutePath();
            //获得人脸图片路径
            String path = destPath + mPushId.substring(mPushId.lastIndexOf("/")) + ".tmp";
            path = "file://" + path;

            LogUtil.d("pic_url", "loadLoaclPic:path= " + path);
            InputStream picStream = null;
            try {
                picStream = new URL(path).openStream();
                bitmap = createBitmapFromStream(picStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream whatever the outcome; any read or decode failure leaves bitmap
                // null.
                if (picStream != null) {
                    try {
                        picStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(mPushId)) {
                // Non-face pictures must already be in BitmapLoader's memory cache under the push
                // id, or nothing is shown.
                bitmap = BitmapLoader.getInstance(this).getBitmapFromMemoryCache(mPushId);
            }
        }
        if (bitmap != null) {
            if (isVertical) {
                mVerticalPhotoView.setImageBitmap(bitmap);
            } else {
                mPhotoView.setImageBitmap(bitmap);
            }
        }else {
            // With no picture, the cloud prompt is hidden even if onCreate made it visible.
            tvOpenCloud.setVisibility(View.INVISIBLE);
            imgDelTextHint.setVisibility(View.INVISIBLE);
        }
    }


    private Bitmap createBitmapFromStream(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height, e.g. 1920x1080 decodes to 960x540. ARGB_4444
        // uses 2 bytes per pixel, about 1 MB at that size.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;

        byte[] data = toByteArray(inputStream);

        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Reads the stream to its end in 4096-byte chunks; on IOException it returns whatever was read
     * so far, possibly nothing.
     */
    public byte[] toByteArray(final InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;

        try {
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }


    private void registerBroadcastReceiver() {
        // The null check means repeated calls register only one receiver for ACTION_RESULT.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RESULT");
            registerReceiver(mBroadcastReceiver, filter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the result code. A code of 0 reloads the picture for the current push
            // id, whatever id the broadcast carries. The code is -1 when the extra is missing.
            int result = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String id = intent.getStringExtra("EXTRA_RESULT_ID");
            String thumbnailPath = intent.getStringExtra("EXTRA_RESULT_DATA");
            //缩率图保存成功
            if (result == 0) {
                loadLoaclPic();
            }

        }
    }

}
