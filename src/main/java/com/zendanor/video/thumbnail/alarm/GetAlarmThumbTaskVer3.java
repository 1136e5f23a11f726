/*
 * Fetches the alarm's attachment through a message security token, downloads it to the disk cache,
 * turns it into snapshot data with DecodeSnap and decodes that as one frame. run requests the
 * token and stores the signed URL in path and the attachment name in object. It then calls
 * download, decrypt, writeBytesToFile and the looping decode in that order. download and
 * writeBytesToFile both use object to name files under the cache's encrypted folder. Errors from
 * the token request, the download and the file write are reported through failed.
 */
package com.zendanor.video.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

public class GetAlarmThumbTaskVer3 extends GetAlarmThumbTask {

    public static final String TAG = "GetAlarmThumbTaskVer3";

    private String bucket;
    private String host;
    private String object;
    /**
     * Created in run and used only by download, which run calls afterwards.
     */
    private OkHttpClient okHttpClient;

    /**
     * path and object are set in the token callback and read by download and writeBytesToFile, so
     * those calls must come after them.
     */
    private String path;
    private final String attPath;
    private String deviceId;
    private long alarmTime;

    public GetAlarmThumbTaskVer3(Context context, String id, long priority, ThumbTaskProxy.Ver3Param ver3Param) {
        super(context, id, priority);

        this.attPath = ver3Param.attPath;
        this.deviceId = ver3Param.deviceId;
        this.alarmTime = ver3Param.alarmTime;
    }

    @Override
    public void run() {
        super.run();

        if (bitmapObtained) {
            return;
        }

        okHttpClient = new OkHttpClient();
        LogUtil.e(TAG, "GetAlarmThumbTaskVer3, " + " alarmTag = " + getId());
        CloudService.getService()
                .getMsgSecurityTokens(1004, deviceId, alarmTime, 1, 0L, 120000L, false)
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
            @Override
            public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                List<MsgSecurityToken> msgSecurityTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                // A missing or empty token list, or a token without attachment entries, ends the
                // task with no call to failed.
                if (msgSecurityTokens != null && msgSecurityTokens.size() > 0) {
                    MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                    List<SignInfo> signInfos = msgSecurityToken.getAtt_info();
                    if (signInfos != null && signInfos.size() > 0) {
                        SignInfo signInfo = signInfos.get(0);
                        object = signInfo.getName();
                        // Plain concatenation with no separators added: prefix "p/", name "dir/a",
                        // suffix "?s=" and sign "k" give "p/dir/a?s=k".
                        path = msgSecurityToken.getAtt_url_prefix() + signInfo.getName() + msgSecurityToken.getAtt_url_suffix() + signInfo.getSign();
                        LogUtil.e(TAG, "GetAlarmThumbTaskVer3, " + " alarmTag = " + getId() + ";" + "getMsgSecurityTokens Success!");
                        File encrypeted = download();
                        // download returns null after any failure it has already reported, so
                        // decryption is skipped in that case.
                        if (encrypeted != null && encrypeted.exists()) {
                            LogUtil.e(TAG, "GetAlarmThumbTaskVer3, " + " alarmTag = " + getId() + ";" + "downloadSuccess!");
                            DecodedSnapInfo decodedSnapInfo = decrypt(encrypeted.getAbsolutePath());
                            // Saved under the name "encrypted/<object>.h265" passed to
                            // FileUtils.getDiskCacheDir, for example "encrypted/dir/a.h265" for
                            // object "dir/a".
                            writeBytesToFile(decodedSnapInfo.snap_data, object);
                            LogUtil.e(TAG, "GetAlarmThumbTaskVer3, " + " alarmTag = " + getId() + ";" + "before decode!");
                            decode(decodedSnapInfo);
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                failed("getMsgSecurityTokens error:" + throwable);
            }
        });
    }

    private void initOSSClient() {
    }

    private void writeBytesToFile(byte[] snapData, String thumb_na) {
        FileOutputStream out = null;
        File destDir = FileUtils.getDiskCacheDir(context,"encrypted" + File.separator + thumb_na + ".h265");
        try {
            out = new FileOutputStream(destDir);
            out.write(snapData);
        } catch (IOException e) {
            // A write error is reported but not rethrown, so run still goes on to decode the
            // snapshot.
            failed("file not found or write error:" + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File download() {
        LogUtil.e(TAG, id + "->" + "开始下载");
        InputStream is = null;
        BufferedOutputStream out = null;
        Response response = null;
        File destFile = null;
        try {
            Request request = new Request.Builder()
                    .url(path)
                    .build();
            response = okHttpClient.newCall(request).execute();
            // The response is rejected only when its message lacks "OK" and its code is not a
            // success. The thrown exception lands in the catch below, which reports it and returns
            // null.
            if (!response.message().contains("OK") && !response.isSuccessful()) {
                response.close();
                response = null;
                throw new NullPointerException();
            }
            is = response.body().byteStream();
            // Splits object at its last slash: "dir/sub/a.jpg" gives folder "dir/sub" and fileName
            // "/a.jpg", with the leading slash kept. An object with no slash gives index -1, and
            // substring then throws into the catch below.
            int index = object.lastIndexOf("/");
            String folder = object.substring(0, index);
            String fileName = object.substring(index);
            File folderDir =FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + folder);
            // mkdirs creates every missing parent; its result is not checked, so a failure shows
            // up when FileOutputStream opens the file.
            if (!folderDir.exists()) {
                folderDir.mkdirs();
            }
            destFile = new File(folderDir, fileName);
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            // Copies in 10 KiB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 10];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any failure discards the file reference, so the caller sees null even if a partial
            // file was written.
            destFile = null;
            failed("其它异常:" + e.getMessage());
        } finally {
            // Streams and response are closed on both paths; on the early reject the response is
            // set to null first, so it is not closed twice.
            LogUtil.e(TAG, id + "->" + "停止下载");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null)
                response.close();
        }
        return destFile;
    }

    private DecodedSnapInfo decrypt(String path) {
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        // DecodeSnap fills the passed object in place; its snap_data, clock_realtime and
        // is_key_frame fields are what writeBytesToFile and decode read.
        DecodeSnap.danaclouddecodesnap(path, decodedSnapInfo);
        return decodedSnapInfo;
    }

    private void decode(DecodedSnapInfo decodedSnapInfo) {
        // keep feeding the snapshot until the decoder reports 0 or 1
        while (true) {
            // The same snapshot bytes are resubmitted with frame type 4 on every pass; any result
            // other than SUCCESS or FAILED, such as GOON, repeats the call.
            int ret = decode(4,
                    decodedSnapInfo.clock_realtime,
                    decodedSnapInfo.is_key_frame,
                    decodedSnapInfo.snap_data);
            if (ret == SUCCESS || ret == FAILED) {
                return;
            }
        }
    }
}
