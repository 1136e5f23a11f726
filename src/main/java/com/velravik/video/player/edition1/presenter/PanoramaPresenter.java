/*
 * Loads, draws, stores and uploads a device panorama image on behalf of an IPanoramaView.
 * getPanoramaPath compares the server's MD5 with the MD5 of the local file, and it downloads and
 * Base64-decodes a new image only when the two differ. drawPanorama sends a start command with a
 * fresh draw id and starts a timeout timer. It then passes each received frame through parseParam,
 * which checks the id and hands the frame to DecodeFactory as H.265 video. DecodeFactory reports
 * back through this presenter's callbacks, and on success the image is uploaded. The timer, the
 * draw id counter and mDeviceId are shared across calls, and the upload uses the device id last
 * given to getPanoramaPath.
 */
package com.velravik.video.player.edition1.presenter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;
import app.DeviceLogReportCache;

import com.garviza.video.plugin.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.DrawPanoControlType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DrawPanoramicRequest;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.player.edition1.decode.DecodeFactory;
import com.velravik.video.player.edition1.view.IPanoramaView;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives decode progress and results from the shared DecodeFactory and passes them on to the
 * view, when there is one.
 */
public class PanoramaPresenter implements DecodeFactory.OnPanoramaResultCallback {

    private static final String PANODir = "pano";
    /**
     * Draw id counter starting at 0; each drawPanorama call takes the current value and then
     * increments it.
     */
    int id;
    /**
     * Set only by getPanoramaPath; read by the download callback and by uploadPanorama.
     */
    String mDeviceId;
    private static final String VelravikDir = "Mirvale";
    /**
     * 240 * 1000 ms, so a whole draw may take 4 minutes before the timer reports failure.
     */
    private static final int TIME_OUT = 240 * 1000;
    /**
     * Stays null when the constructor's view is not an IPanoramaView, so every callback checks it
     * before use.
     */
    IPanoramaView iPanoramaView;
    /**
     * Created by startTimer when null, then cancelled and set to null by stopTimer. After a
     * timeout it stays set, and the next startTimer restarts it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Index of the last frame, written by parseParam from each accepted packet.
     */
    private int imgNum = 0;

    /**
     * Keeps the view only if it implements IPanoramaView, then registers this presenter as the
     * result callback on the DecodeFactory singleton.
     */
    public PanoramaPresenter(IBaseView view) {
        if (view instanceof IPanoramaView) {
            iPanoramaView = (IPanoramaView) view;
        }
        DecodeFactory.getInstance(VelravikApplication.mContext).setOnPanoramaResultCallback(this);
    }

    public void getPanoramaPath(String deviceId) {
        mDeviceId = deviceId;
        // Empty string when no local file exists; otherwise the file's MD5 is used to decide
        // whether a download is needed.
        final String md5 = md5(new File(getPanorama(deviceId)));
        Velravik.get().getIotBlobDeviceService().getDevicePanorama(1001, deviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevicePanoramaResult>() {
                    @Override
                    public void call(GetDevicePanoramaResult getDevicePanoramaResult) {
                        // Downloads only when the server reports a non-empty MD5 that differs from
                        // the local one. For example, a local "" (no file) against any server MD5
                        // starts a download.
                        if (!TextUtils.isEmpty(getDevicePanoramaResult.getImageMd5()) && !getDevicePanoramaResult.getImageMd5().equals(md5)) {
                            LogUtil.d("getPanoramaPath", "need download and start download");
                            download(getDevicePanoramaResult.getImageUrl());
                        } else {
                            LogUtil.d("getPanoramaPath", "not need download");
                            if (iPanoramaView != null) {
                                // With no local file, or with no image URL on the server, the view
                                // gets null instead of the local path.
                                if (md5.equals("") || getDevicePanoramaResult.getImageUrl().isEmpty()) {
                                    iPanoramaView.onPanoramaPath(null);
                                } else {
                                    iPanoramaView.onPanoramaPath(getPanorama(deviceId));
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any request error the view is told there is no panorama.
                        if (iPanoramaView != null) {
                            iPanoramaView.onPanoramaPath(null);
                        }
                        LogUtil.d("getPanoramaPath", "failure");
                    }
                });
    }

    /**
     * Runs the request on OkHttp's own threads, so these callbacks are not switched to the main
     * thread as getPanoramaPath's are. The response body is Base64 text.
     */
    private void download(String url) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(url).build();
        LogUtil.d("getPanoramaPath", "start download");
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("getPanoramaPath", "download failure");
                if (iPanoramaView != null) {
                    iPanoramaView.onPanoramaPath(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-successful HTTP responses are closed and reported as a null path.
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.d("getPanoramaPath", "download failure " + response.code());
                    if (iPanoramaView != null) {
                        iPanoramaView.onPanoramaPath(null);
                    }
                    return;
                }
                LogUtil.d("getPanoramaPath", "download success");
                // decodeImage deletes the file when writing fails, so the existence check below
                // distinguishes success from failure.
                decodeImage(getDir(mDeviceId), getPanorama(mDeviceId), response.body().bytes());
                LogUtil.d("getPanoramaPath", "save success");
                if (iPanoramaView != null) {
                    iPanoramaView.onPanoramaPath(new File(getPanorama(mDeviceId)).exists() ? getPanorama(mDeviceId) : null);
                }
            }
        });
    }

    /**
     * Builds <external storage>/<app dir>/<username>/pano/out.jpg. deviceId is not used, so every
     * device of the current user maps to the same file.
     */
    public String getPanorama(String deviceId) {
        return Environment.getExternalStorageDirectory() + File.separator + VelravikDir + File.separator
                + VelravikApplication.get().getUsername() + File.separator + PANODir + File.separator + "out" + ".jpg";
    }

    /**
     * Parent directory of the file from getPanorama; decodeImage creates it when it is missing.
     */
    public String getDir(String deviceId) {
        return Environment.getExternalStorageDirectory() + File.separator + VelravikDir + File.separator
                + VelravikApplication.get().getUsername() + File.separator + PANODir;
    }


    /**
     * Sends a pan/tilt target on channel 1 after shifting the X angle back by 15 degrees.
     */
    public void ptzControl(Device device, int angle_x, int angle_y) {
        int ptz_x = angle_x;
        // Values above 15 lose 15, and the rest wrap by adding 345. For example, 20 gives 5, 10
        // gives 355, and exactly 15 gives 360.
        if (angle_x > 15) {
            ptz_x = angle_x - 15;
        } else {
            ptz_x = 360 + angle_x - 15;
        }

        SetDevDirectionRequest request = new SetDevDirectionRequest();
        request.setAngle_x(ptz_x);
        request.setAngle_y(angle_y);
        request.setCh_no(1);
        // Success is ignored; only errors are handled.
        Velravik.get().getDeviceSdk().command().setDevDirection(device.getCmdDeviceInfo(), request).subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only BaseCmdResponse errors carry a code. Codes 20185 and 20184 show the
                        // calibrating toast, and other codes are only logged.
                        if (throwable instanceof BaseCmdResponse) {
                            LogUtil.d("registerPanorama", "ptzControl " + throwable.getMessage());
                            int code = ((BaseCmdResponse) throwable).getCode();
                            if (code == 20185 || code == 20184) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                    }
                });
    }

    /**
     * Asks channel 1 for its current angles and hands them to the view on the main thread; errors
     * are ignored.
     */
    public void getDevDirection(Device device) {
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getDevDirection(device.getCmdDeviceInfo(), request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevDirectionResponse>() {
                    @Override
                    public void call(GetDevDirectionResponse response) {
                        if (iPanoramaView != null) {
                            iPanoramaView.onDirection(response.getAngle_x(), response.getAngle_y());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Starts a panorama draw of VelravikApplication.panoNum pictures on channel 1. Frames arrive
     * later through dataCallback and are parsed one by one.
     */
    public void drawPanorama(Device device) {
        final DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanoramaSTART");
        DrawPanoramicRequest drawreq = new DrawPanoramicRequest();
        drawreq.setCh_no(1);
        drawreq.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START);
        drawreq.setTotal(VelravikApplication.panoNum);
        drawreq.setHas_draw_id(true);
        // The value is taken before the increment, so the first draw uses 0. parseParam drops
        // frames whose id byte differs.
        final int draw_id = id++;
        drawreq.setDraw_id(draw_id);
        // The timer starts before the command is sent, so the 4-minute limit also covers the
        // command itself.
        startTimer();

        // The decoder is started for this device before any frame can arrive in parseParam.
        DecodeFactory.getInstance(VelravikApplication.mContext).start(device.getDeviceId());

        OnPanoramaDataCallback dataCallback = new OnPanoramaDataCallback() {
            @Override
            public void onReceiver(String devId, MsgType msgType, byte[] data) {
                LogUtil.d("registerPanorama", "data " + data.length);
                // Only dana_data messages are parsed; other message types are only logged.
                if (msgType == MsgType.dana_data) {
                    LogUtil.d("registerPanorama", "data type = MsgType.dana_data");
                    DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
                    deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama onReceiver " + " " + "接收到数据 " + " data：" + data.length);
                    parseParam(devId, data, draw_id);
                }
            }
        };

        final long actiontime = System.currentTimeMillis();

        // Success here only means the device accepted the command; completion comes later through
        // frames and DecodeFactory callbacks.
        Velravik.get().getDeviceSdk().command().drawPanormic(device.getCmdDeviceInfo(), drawreq, dataCallback)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        LogUtil.d("registerPanorama", "drawPanorama success");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama success" + "，");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama " + "调用" + " 设备" + " drawPanormic" + "成功");

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("registerPanorama", "obtainPspImage " + throwable.getMessage());
                        // Stopping the timer on failure keeps it from reporting a second failure
                        // after the timeout.
                        stopTimer();
                        LogUtil.d("registerPanorama", "drawPanorama failure");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama failure");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanorama " + "调用" + " 设备" + " drawPanormic" + "失败");
                        if (throwable instanceof BaseCmdResponse) {
                            // Unlike ptzControl, only code 20185 shows the calibrating toast here.
                            if (((BaseCmdResponse) throwable).getCode() == 20185) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                        if (iPanoramaView != null) {
                            iPanoramaView.onPanoramaFailure("绘制失败");
                        } else {
                            // With no view to notify, the failure is recorded as a push event with
                            // code -5009 instead.
                            deviceLogReportCache.setDrawPanoramaCache("drawPanorama " + "调用" + " 设备" + " drawPanormic" + "失败" + "  iPanoramaView == null");
                            deviceLogReportCache.DrawPanoramaPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "drawPanorama startTimer", -5009);
                        }
                    }
                });
    }

    // Each field: 4-byte length, 1-byte type, then the value
    private void parseParam(String devId, byte[] data, int draw_id) {
        DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama parseParam 处理数据");
        // Needs at least the 15-byte header plus the 2-byte size; null or shorter data is dropped.
        if (data == null || data.length < 15 + 2) {
            return;
        }
        int rawLength = data.length;
        // Drops the 15-byte header; all offsets below count from the remaining bytes.
        data = Arrays.copyOfRange(data, 15, data.length);
        byte[] buff;
        int len;
        int index = 0;

        int data_size = (int) (data[0] * Math.pow(2, 8) + data[1]);
        // The first two bytes are a size, and parsing continues after them.
        index += 2;

        // Each field starts with a 5-byte header (length and type), which is bounds-checked before
        // its length is read.
        if (!isInBounds(data, index, 5)) {
            return;
        }
        // The first field's length is big-endian, unlike the little-endian lengths of the later
        // fields. Its value is skipped.
        len = getLengthNet(data, index);
        index += 4;
        index += 1;
        if (!isInBounds(data, index, len)) {
            return;
        }
        index += len;
        if (!isInBounds(data, index, 5)) {
            return;
        }
        // The second field holds the draw id; only its first byte is compared.
        len = getLength(data, index);
        index += 4;
        index += 1;
        if (!isInBounds(data, index, len) || !isInBounds(data, index, 1)) {
            return;
        }
        buff = Arrays.copyOfRange(data, index, index + 1);
        // Frames belonging to another draw are ignored.
        if (buff[0] != draw_id) {
            return;
        }
        index += len;

        if (!isInBounds(data, index, 5)) {
            return;
        }
        len = getLength(data, index);
        index += 4;
        index += 1;
        if (!isInBounds(data, index, len) || !isInBounds(data, index, 1)) {
            return;
        }
        // The third field's first byte is the total number of pictures.
        int total = data[index];
        LogUtil.d("registerPanorama", "pic num = " + total);
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama parseParam 处理数据" + "  pic num = " + total);
        index += len;

        if (!isInBounds(data, index, 5)) {
            return;
        }
        len = getLength(data, index);
        index += 4;
        index += 1;
        if (!isInBounds(data, index, len) || !isInBounds(data, index, 1)) {
            return;
        }
        // The fourth field's first byte is this picture's index.
        int current = data[index];
        imgNum = current;
        LogUtil.d("registerPanorama", "pic current = " + current);
        deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama parseParam 处理数据" + "  pic current = " + current);
        index += len;


        // The last field's header is skipped without reading its length; everything after it to
        // the end of the packet is the encoded picture.
        index += 4;
        index += 1;
        // A count of 0 lets an empty payload pass when index equals the data length.
        if (!isInBounds(data, index, 0)) {
            return;
        }
        byte[] temp = Arrays.copyOfRange(data, index, data.length);

        // Wrapped as an H.265 key frame on channel 1, with the picture index as its time stamp and
        // the packet's full raw length as its size.
        AvData avData = new AvData();
        avData.setCh_no(1);
        avData.setData(temp);
        avData.setData_type(DataType.VIDEO_DATA);
        avData.setKey_frame(1);
        avData.setSize(rawLength);
        avData.setTime_stamp(current);
        avData.setData_code(DataCode.H265);
        avData.setType(1);
        DecodeFactory.getInstance(VelravikApplication.mContext).putData(devId, avData);

        // When the index reaches the total, for example picture 8 of 8, the view learns the
        // transfer is done; the decode result arrives later through the DecodeFactory callbacks.
        if (current == total) {
            deviceLogReportCache.setDrawPanoramaCache("drawPanorama registerPanorama " + " drawPanorama parseParam 处理数据" + "  pic current = " + current + "total" + "绘制结束。开始合成");
            if (iPanoramaView != null) {
                iPanoramaView.onPanoramaTransmitFinish();
            }
        }

    }

    /**
     * True when count bytes starting at offset fit inside data. The test is written as offset <=
     * length - count so that the sum cannot overflow. For example, with length 10 and offset 5, a
     * count of 5 passes and a count of 6 fails.
     */
    private static boolean isInBounds(byte[] data, int offset, int count) {
        return offset >= 0 && count >= 0 && offset <= data.length - count;
    }

    /**
     * Low byte first, with bytes taken as unsigned values. For example, 05 01 00 00 gives 5 + 256 =
     * 261.
     */
    private int getLength(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }

    /**
     * Big-endian counterpart of getLength: 00 00 01 05 gives 256 + 5 = 261.
     */
    private int getLengthNet(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }


    /**
     * Blurs with radius 20 into a new ARGB_8888 bitmap using RenderScript. The input bitmap is
     * recycled, so callers must not use it afterwards. ScriptIntrinsicBlur needs API 17.
     */
    @TargetApi(17)
    public Bitmap blur(Bitmap bitmap) {
        Bitmap outbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(VelravikApplication.mContext);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation in = Allocation.createFromBitmap(rs, bitmap);
        Allocation out = Allocation.createFromBitmap(rs, outbitmap);
        scriptIntrinsicBlur.setRadius(20);// Set the blur radius
        scriptIntrinsicBlur.setInput(in);
        scriptIntrinsicBlur.forEach(out);
        out.copyTo(outbitmap);

        bitmap.recycle();
        rs.destroy();
        return outbitmap;
    }

    @Override
    public void onPanoramaStart() {
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaStart();
        }
    }

    @Override
    public void onPanoramaProgress(String deviceId, int progress) {
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaProgress(deviceId, progress);
        }
    }

    @Override
    public void onPanoramaSuccess(String des) {
        stopTimer();
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaSuccess(des);
        }
        uploadPanorama(des);
    }

    @Override
    public void onPanoramaFailure(int errCode) {
        stopTimer();
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaFailure("绘制失败");
        }
    }

    /**
     * Sends the image's MD5 and Base64 content for mDeviceId; the result is only logged.
     */
    private void uploadPanorama(String path) {
        LogUtil.d("getPanoramaPath", "upload start");
        // md5 and encodeImage run as arguments on the calling thread, before subscribeOn applies,
        // so the file is read there.
        Velravik.get().getIotBlobDeviceService().uploadDevicePanorama(1002, mDeviceId
                , md5(new File(path)), encodeImage(path))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadDevicePanoramaResult>() {
                    @Override
                    public void call(UploadDevicePanoramaResult uploadDevicePanoramaResult) {
                        LogUtil.d("getPanoramaPath", "upload success");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("getPanoramaPath", "upload failure");
                    }
                });
    }


    //获取md5值
    private String md5(File file) {
        // Stays empty when the file is missing or hashing fails, so callers get an empty string in
        // those cases.
        StringBuilder result = new StringBuilder();
        if (file != null && file.isFile() && file.exists()) {
            MessageDigest messageDigest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[8192];
            int len;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
                byte bytes[] = messageDigest.digest();
                for (byte aByte : bytes) {
                    // Single-digit hex is padded (for example 0x0A becomes "0a"), so a successful
                    // hash is 32 characters long.
                    String temp = Integer.toHexString(aByte & 0xFF);
                    if (temp.length() == 1) {
                        result.append("0").append(temp);
                    } else {
                        result.append(temp);
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result.toString();
    }

    //Base64编码
    private static String encodeImage(String imgUrl) {
        byte[] bytes = new byte[0];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgUrl);
            // The buffer is sized from available() and filled by one read. If the open fails,
            // bytes stays empty and an empty string is returned.
            bytes = new byte[fis.available()];
            fis.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT & Base64.NO_WRAP);
    }

    /**
     * Creates the directory if needed, Base64-decodes the bytes, and overwrites the file at path.
     * Errors are printed; when writing fails the file is deleted, so callers can check it exists.
     */
    public static void decodeImage(String dir, String path, byte[] bytes) {
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            dirFile.mkdirs();
        }
        // Invalid Base64 throws IllegalArgumentException here, after the directory step but before
        // the file is touched.
        bytes = Base64.decode(bytes, Base64.DEFAULT & Base64.NO_WRAP);
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any old content, so a shorter image fully replaces the
            // previous one.
            fos = new FileOutputStream(file);
            fos.write(bytes);

        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Starts a 4-minute countdown that ticks every second. On finish, if a view exists, it reports
     * failure and pushes a -5001 event. actiontime is captured when the timer object is created,
     * so a reused timer keeps the first start time.
     */
    private void startTimer() {
        final DeviceLogReportCache deviceLogReportCache = DeviceLogReportCache.getInstance();
        deviceLogReportCache.setDrawPanoramaCache("drawPanoramaSTART" + " " + " startTimer");
        final long actiontime = System.currentTimeMillis();
        // An existing timer (after a timeout) is reused instead of being recreated.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.d("getPanoramaPath", "millisUntilFinished : " + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    if (iPanoramaView != null) {
                        iPanoramaView.onPanoramaFailure("绘制失败");
                        deviceLogReportCache.setDrawPanoramaCache("drawPanoramaSTART" + " " + " startTimer" + " TIME_OUT" + "  " + "绘制失败");
                        deviceLogReportCache.DrawPanoramaPushEvent(actiontime, VelravikApplication.get().getDeviceId_2(), UserCache.getCache().getUser().getUserDecryptId(), System.currentTimeMillis(), 2, "drawPanorama startTimer", -5001);
                    }
                }
            };
        }
        // start() restarts the countdown from the full 4 minutes.
        countDownTimer.start();
    }

    /**
     * Cancels the timer and drops it so that the next draw creates a new one; a second call does
     * nothing.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
