/*
 * Keeps a pre-authorization record in a private SharedPreferences file and later restores the
 * account from it. updatePreAuthInfo encrypts the current time, the given sd string and the open
 * id with PreAuthSecurityHelper, keyed by MetaDataUtil's core code and a fresh random IV stored
 * beside them. verifyPreAuthInfo reverses this, checks the record against its plaintext time and
 * an age limit chosen by open id, then splits sd into seven fields and saves them through
 * AccountService and VelravikApplication. Any failed check clears the whole file, so later calls
 * also fail until updatePreAuthInfo writes a new record.
 */
package com.zendanor.video.preauth;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;

import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;

import java.security.SecureRandom;

public class PreAuthStorageHelper {
    private static volatile PreAuthStorageHelper mInstance;
    private static String SHAREPRE_GARVIZA_PA = "Garviza_Pa_DZ01";
    /**
     * Open id stored when the app has none; verifyPreAuthInfo gives records carrying it the
     * shorter age limit.
     */
    private static String OD_DEFAULT = "tempauth";
    private String TAG = PreAuthStorageHelper.class.getSimpleName();
    /**
     * Third-party cloud token from the last successful verification or set directly; it is held
     * only in memory, not in the preferences file.
     */
    private String mTrdCloudToken;

    private PreAuthStorageHelper() {
    }

    public static PreAuthStorageHelper getInstance() {
        if (null == mInstance) {
            synchronized (PreAuthStorageHelper.class) {
                if (null == mInstance) {
                    mInstance = new PreAuthStorageHelper();
                }
            }
        }
        return mInstance;
    }


    public void updatePreAuthInfo(String sd) {
        // Clearing first means that an encryption failure below, which returns early, leaves no
        // record at all rather than the previous one.
        clearPreAuth();
        SharedPreferences spf = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA,
                VelravikApplication.get().MODE_PRIVATE);
        SharedPreferences.Editor ed = spf.edit();
        // The plaintext time is stored next to its encrypted copy so that verification can compare
        // the two.
        String uptime = System.currentTimeMillis() + "";
        String ik = getIk();
        String ck = MetaDataUtil.getCoreCode(VelravikApplication.get());
        String uptime_ck = null;
        String sd_ck = null;
        String od = VelravikApplication.get().getOpenId();
        String od_ck = null;
        if (TextUtils.isEmpty(od)) {
            od = OD_DEFAULT;
        }

        try {
            uptime_ck = PreAuthSecurityHelper.getInstance().encryptAES(uptime, ck, ik);
            sd_ck = PreAuthSecurityHelper.getInstance().encryptAES(sd, ck, ik);
            od_ck = PreAuthSecurityHelper.getInstance().encryptAES(od, ck, ik);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(uptime_ck) || TextUtils.isEmpty(sd_ck)) {
            return;
        }
        ed.putString("sd_ck", sd_ck);
        ed.putString("uptime", uptime);
        ed.putString("uptime_ck", uptime_ck);
        ed.putString("ik", ik);
        ed.putString("od_ck", od_ck);
        ed.commit();
    }

    private String getIk() {
        byte[] keybytes = new byte[32];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(keybytes);
        // The IV is 12 bytes from generateSeed, Base64 encoded, and the same IV is used for all
        // three encrypted fields of a record.
        String iv = Base64.encodeToString(sr.generateSeed(12), Base64.DEFAULT);
        return iv;
    }


    public boolean verifyPreAuthInfo() {
        SharedPreferences spf = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA,
                VelravikApplication.get().MODE_PRIVATE);
        // Missing entries fall back to defaults that fail either decryption or the emptiness check
        // below, so an empty file yields false.
        String sd_ck = spf.getString("sd_ck", "");
        String uptime = spf.getString("uptime", "0");
        String uptime_ck = spf.getString("uptime_ck", "0");
        String ik = spf.getString("ik", "");
        String od_ck = spf.getString("od_ck", "");
        String ck = MetaDataUtil.getCoreCode(VelravikApplication.get());
        LogUtil.e(TAG, "verifyPreAuthInfo: sd_ck = " + sd_ck + "\n" +
                "uptime = " + uptime + "\n" +
                "uptime_ck = " + uptime_ck + "\n" +
                "ik = " + ik + " \n" +
                "od_ck = " + od_ck

        );
        String uptime_rt = null;
        String sd = null;
        String od = OD_DEFAULT;


        try {
            uptime_rt = PreAuthSecurityHelper.getInstance().decryptAES(uptime_ck, ck, ik);
            sd = PreAuthSecurityHelper.getInstance().decryptAES(sd_ck, ck, ik);
            od = PreAuthSecurityHelper.getInstance().decryptAES(od_ck, ck, ik);
            LogUtil.e(TAG, "verifyPreAuthInfo: uptime_rt = " + uptime_rt + ";od = " + od);
        } catch (Exception e) {
            LogUtil.e(TAG, "verifyPreAuthInfo: uptime_ck can't decrypt --  uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_rt
                    + ";od = " + od);
            clearPreAuth();
            e.printStackTrace();
            return false;
        }

        if (TextUtils.isEmpty(uptime_rt) || TextUtils.isEmpty(sd) || TextUtils.isEmpty(od)) {
            clearPreAuth();
            LogUtil.e(TAG, "verifyPreAuthInfo: uptime_rt = null || sd = null || od = null");
            return false;
        }
        // The encrypted copy cannot be changed without failing GCM decryption, so an edited
        // plaintext uptime shows up here as a mismatch.
        if (!TextUtils.equals(uptime, uptime_rt)) {
            clearPreAuth();
            LogUtil.e(TAG, "verifyPreAuthInfo: not equals --  uptime_ck = " + uptime_ck + "; uptime_rt = " + uptime_rt);
            return false;
        }
        // 临时鉴权与平常鉴权使用不同的有效期
        long validInterval = 0;
        // Example: a record written 100000 ms ago passes the 3000000 ms window for the current
        // open id but fails the 60000 ms window for the temporary id; an open id matching neither
        // is rejected outright.
        if (OD_DEFAULT.equals(od)) {
            validInterval = 60000L;
            LogUtil.e(TAG, "verifyPreAuthInfo:temp auth,timeout set 3min");
        } else if (od.equals(VelravikApplication.get().getOpenId())) {
            validInterval = 3000000L;
            LogUtil.e(TAG, "verifyPreAuthInfo:normal auth,timeout set 3day");
        } else {
            LogUtil.e(TAG, "verifyPreAuthInfo:非正常od,需要重新鉴权");
            clearPreAuth();
            return false;
        }

        // uptime is the millisecond count written by updatePreAuthInfo and equals the decrypted
        // copy at this point, so parsing either gives the same number.
        if (System.currentTimeMillis() - Long.valueOf(uptime) > validInterval) {
            LogUtil.e(TAG, "verifyPreAuthInfo:鉴权超过时效限定,认为失效,需要重新登录");
            clearPreAuth();
            return false;
        }

        // sd must hold exactly seven fields joined by @#,#@; split drops trailing empty strings,
        // so an empty last field leaves six items and fails.
        String[] sdItems = sd.split("@#,#@");
        LogUtil.e(TAG, "verifyPreAuthInfo: SD info count = " + sdItems.length);
        if (sdItems == null || sdItems.length != 7) {
            LogUtil.e(TAG, "verifyPreAuthInfo: sd split failed");
            clearPreAuth();
            return false;
        }
        String ak = sdItems[0];
        String at = sdItems[1];
        // The third field must be a decimal integer; otherwise NumberFormatException leaves this
        // method without clearing the record.
        int ddpsuit = Integer.valueOf(sdItems[2]);
        String sk = sdItems[3];
        String trdCloudToken = sdItems[4];
        String uid = sdItems[5];
        String uName = sdItems[6];
        // Reached only after every check passes, so the in-memory token and the saved account come
        // from a verified record.
        mTrdCloudToken = trdCloudToken;
        AccountService.saveAccount(at, uName, "", uid, true, true, ak, sk, ddpsuit);
        VelravikApplication.get().setUsername(uName);
        VelravikApplication.get().setUserId(uid);
        LogUtil.e(TAG, "verifyPreAuthInfo: success @@@@@@@@@");
        return true;
    }

    public String getTrdCloudToken() {
        return mTrdCloudToken;
    }

    public void setTrdCloudToken(String trdCloudToken) {
        mTrdCloudToken = trdCloudToken;
    }

    public void clearPreAuth() {
        SharedPreferences spf = VelravikApplication.get().getSharedPreferences(SHAREPRE_GARVIZA_PA,
                VelravikApplication.get().MODE_PRIVATE);
        SharedPreferences.Editor ed = spf.edit();
        // clear removes every key in this file, including the IV and the plaintext time.
        ed.clear();
        ed.commit();
    }
}
