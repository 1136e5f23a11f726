/*
 * Drives the preset-point screen: it asks the camera for its presets, sets, deletes, renames or
 * recalls one, and fetches a preset's snapshot, reporting results to the view on the main thread.
 * After each successful device change it mirrors the change into a server-side list of visit
 * points and into the smart-home manager. The visitPoints list is shared state. A server fetch
 * started by obtainPsPPoint refills it, and the upload, delete and rename helpers edit it and push
 * it whole, but only while the latest completed fetch succeeded.
 */
package com.garviza.video.plugin.c314.psp.presenter;

import android.util.Base64;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.psp.view.IPspView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PspPresenterImpl implements IPspPresenter {
    private IPspView pspView;
    /**
     * Local copy of the server visit points, limited to presets that are set on the device.
     * Upload, delete and modify change this copy and then push the whole list back once a server
     * fetch has succeeded.
     */
    private List<VisitPoint> visitPoints = new ArrayList<>();
    /**
     * Set true when the server fetch succeeds and false when it fails; setPsptoServer checks it,
     * so the list is pushed only while the most recent completed fetch succeeded.
     */
    private boolean visitPointsLoaded = false;

    public PspPresenterImpl(IPspView psp) {
        this.pspView = psp;
    }

    /**
     * Records the action time on the application before sending the request, then asks the device
     * for the channel's presets; a null device does nothing, and no callback reaches the view.
     */
    @Override
    public void obtainPsPPoint(final Device device, int channo) {
        if (device == null) return;
        VelravikApplication.get().setPluginEventPspActionTime(System.currentTimeMillis());
        GetPSPRequest request = new GetPSPRequest();
        request.setCh_no(channo);
        Velravik.get().getDeviceSdk().command()
                .presetPoint()                        //预置点配置
                .getPSP(device.getCmdDeviceInfo(), request)                //获取摄像机的预置点信息
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPSPResponse>() {
                    @Override
                    public void call(GetPSPResponse getPSPResponse) {
                        if (pspView == null) return;
                        // A null preset array produces no view callback and no server fetch.
                        if (getPSPResponse.getPsp() != null) {
                            ArrayList<Psp_PspInfo> psp = new ArrayList<Psp_PspInfo>();
                            // Only presets flagged as set are kept, in device order; e.g. entries
                            // with ids 1 to 4 where only 2 and 4 are set give a list of 2 and 4.
                            for (int i = 0; i < getPSPResponse.getPsp().length; i++) {
                                if (getPSPResponse.getPsp()[i].is_set())
                                    psp.add(getPSPResponse.getPsp()[i]);
                            }
                            // The server fetch is asynchronous, so the view gets the device list
                            // first and the matching server points later through
                            // onGetPspFromServer.
                            getPspFormServer(device.getDeviceId(), psp);
                            pspView.onGetPspPoint(psp);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("registerPanorama", "obtainPsPPoint " + throwable.getMessage());
                        LogUtil.s("registerPanorama", "obtainPsPPoint " + throwable.getMessage());
                        // Only the listed platform codes add the calibrating toast; every failure
                        // still reaches the view with an empty message.
                        if (throwable instanceof BaseCmdResponse) {
                            int platformErrorCode = ((BaseCmdResponse) throwable).getCode();
                            if (platformErrorCode == 20182 || platformErrorCode == 20185 || platformErrorCode == 20184) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                        if (pspView != null) {
                            pspView.onPspError("");
                        }
                    }
                });
    }

    /**
     * Writes one preset to the device, and the two flags choose what follows success: a delete
     * removes the point from the server list and the smart-home manager, a modify renames it in
     * both, and neither means a new preset whose snapshot at filePath is uploaded. isPspNull is
     * only passed back to the view.
     */
    @Override
    public void setPspPoint(final Device device, int channo, final Psp_PspInfo psp_pspInfo, final boolean isDelete, final boolean isPspNull, final boolean ismodify, final String filePath) {
        SetPSPRequest request = new SetPSPRequest();
        request.setCh_no(channo);
        request.setPsp(psp_pspInfo);
        Velravik.get().getDeviceSdk().command()
                .presetPoint()
                .setPSP(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // The view is told first; the server and smart-home updates below run
                        // afterwards and report their outcome only to the log.
                        pspView.onSetPspSuccess(isDelete, isPspNull, ismodify);
                        // For a new preset, filePath must be non-null: the file is hashed and
                        // Base64-encoded synchronously on the main thread before the upload
                        // starts.
                        if (!isDelete && !ismodify) {
                            uploadPapImage(device.getDeviceId(), psp_pspInfo, filePath);
                        }
                        if (isDelete)
                            deletePspFromServer(device.getDeviceId(), psp_pspInfo);
                        if (ismodify)
                            modifyPspFromServer(device.getDeviceId(), psp_pspInfo);
                        if (isDelete) {
                            deleteHuaweiPsp("" + psp_pspInfo.getPsp_id());
                        }
                        if (ismodify) {
                            modifyHuaweiPspName("" + psp_pspInfo.getPsp_id(), psp_pspInfo.getPsp_name());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        pspView.onPspError(VelravikApplication.mContext.getString(R.string.set_psp_fail));
                        // Error code 3001 shows the timeout message in place of the generic
                        // failure toast; the view gets the failure text either way.
                        if (throwable instanceof BaseCmdResponse && ((BaseCmdResponse) throwable).getCode() == 3001) {
                            if (!isDelete || !ismodify)
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
                        } else {
                            if (!isDelete || !ismodify)
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_psp_fail);
                        }
                        // For the listed codes the calibrating toast is shown in addition to the
                        // toast above.
                        if (throwable instanceof BaseCmdResponse) {
                            LogUtil.d("registerPanorama", "setPspPoint " + throwable.getMessage());
                            LogUtil.s("registerPanorama", "setPspPoint " + throwable.getMessage());
                            int platformErrorCode = ((BaseCmdResponse) throwable).getCode();
                            if (platformErrorCode == 20182 || platformErrorCode == 20185 || platformErrorCode == 20184) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the stored snapshot for one preset id and hands the view the first image of the
     * response together with pspId.
     */
    @Override
    public void obtainPspImage(final Device device, int channo, final int pspId) {
        GetPspImageRequest request = new GetPspImageRequest();
        request.setCh_no(channo);
        request.setPsp_id(pspId);
        Velravik.get().getDeviceSdk().command()
                .presetPoint()
                .getPspImage(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPspImageResponse>() {
                    @Override
                    public void call(GetPspImageResponse getPspImageResponse) {
                        pspView.onGetPspImage(pspId, getPspImageResponse.getImage()[0]);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.d("registerPanorama", "obtainPspImage " + throwable.getMessage());
                        if (throwable instanceof BaseCmdResponse) {
                            ((BaseCmdResponse) throwable).getCode();
                        }
                        // Failures reach the view with an empty message.
                        if (pspView != null) {
                            pspView.onPspError("");
                        }
                    }
                });
    }

    /**
     * Moves the camera to a stored preset; success needs no action, and only two of the
     * calibrating codes checked elsewhere show the toast here.
     */
    @Override
    public void callPsp(Device device, int channo, final int pspId) {
        CallPSPRequest request = new CallPSPRequest();
        request.setCh_no(channo);
        request.setPsp_id(pspId);
        Velravik.get().getDeviceSdk().command()
                .presetPoint()
                .callPSP(device.getCmdDeviceInfo(), request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof BaseCmdResponse) {
                            LogUtil.d("registerPanorama", "callPsp " + throwable.getMessage());
                            int platformErrorCode = ((BaseCmdResponse) throwable).getCode();
                            if (platformErrorCode == 20184 || platformErrorCode == 20185) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                    }
                });
    }


    /**
     * Removes the preset from the smart-home manager using the application's stored token and
     * device id; the preset id is passed as a decimal string and the result is only logged.
     */
    private void deleteHuaweiPsp(String pspid) {
        LogUtil.e("SmarthomeManager2", "deleteHuaweiPsp : ");
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).delVisitPoint(VelravikApplication.get().getHuaweiDeviceId(),
                pspid, new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "deleteHuaweiPsp :  s: " + msg + " s1 : " + data);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "deleteHuaweiPsp onFailure : i : " + code + " s: " + msg + " s1 : " + data);

                    }
                });
    }


    /**
     * Renames the preset in the smart-home manager; as with deletion the outcome is only logged,
     * so a failure leaves the two names different.
     */
    private void modifyHuaweiPspName(String pspid, String pspname) {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).modifyVisitPointName(VelravikApplication.get().getHuaweiDeviceId(),
                pspid, pspname, new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "modifyHuaweiPspName :  s: " + msg + " s1 : " + data);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                        LogUtil.e("SmarthomeManager2", "deleteHuaweiPsp onFailure : i : " + code + " s: " + msg + " s1 : " + data);
                    }
                });
    }


    /**
     * Uploads the new preset's snapshot with its MD5 hex and Base64 content, then records the
     * returned image URL as a new visit point.
     */
    private void uploadPapImage(final String deviceid, final Psp_PspInfo psp_pspInfo, String filepath) {
        Velravik.get().getIotDeviceService()
                .uploadDevicePositionSnap(deviceid, psp_pspInfo.getPsp_id() + "", md5(new File(filepath)), encodeImage(filepath)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<UploadDevicePositionSnapResult>() {
                    @Override
                    public void call(UploadDevicePositionSnapResult uploadDevicePositionSnapResult) {
                        String imgUrl = uploadDevicePositionSnapResult.getImageUrl();
                        VisitPoint point = new VisitPoint();
                        point.setName(psp_pspInfo.getPsp_name());
                        // The preset id is stored twice, as an int and as its decimal string; the
                        // lookups in this class match on the string form.
                        point.setPoint_int_id(psp_pspInfo.getPsp_id());
                        point.setPoint_id("" + psp_pspInfo.getPsp_id());
                        point.setImage_url(imgUrl);
                        // The whole local list is sent, not just the new point, so it is pushed
                        // only once a fetch has filled it.
                        visitPoints.add(point);
                        setPsptoServer(deviceid, visitPoints);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("haique", "uploadPapImage throwable  " + throwable.toString());
                    }
                });
    }

    /**
     * Replaces the local list with the server points whose point_id equals a set preset's id in
     * decimal, ordered by the device list; e.g. presets 1 and 3 checked against server points 1, 2
     * and 3 keep 1 and 3.
     */
    public void getPspFormServer(String deviceid, final List<Psp_PspInfo> psp_pspInfos) {
        Velravik.get().getIotDeviceService().getDeviceVisitPoint(deviceid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<GetDeviceVisitPointResult>() {
                    @Override
                    public void call(GetDeviceVisitPointResult getDeviceVisitPointResult) {
                        // The list is cleared and the flag set before matching, so a later push
                        // sends exactly the filtered list; a server point that appears twice with
                        // the same id is kept twice.
                        visitPoints.clear();
                        visitPointsLoaded = true;
                        for (Psp_PspInfo psp_pspInfo : psp_pspInfos) {
                            for (VisitPoint pspInfo : getDeviceVisitPointResult.getVisitPoints()) {
                                if (pspInfo.getPoint_id().equals("" + psp_pspInfo.getPsp_id()))
                                    visitPoints.add(pspInfo);
                            }
                        }
                        pspView.onGetPspFromServer(visitPoints);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The list is not cleared here, but with the flag false no helper pushes
                        // it until a later fetch succeeds.
                        LogUtil.e("haique", "getPspFormServer throwable  " + throwable.toString());
                        visitPointsLoaded = false;
                    }
                });
    }

    /**
     * Sends the full list in one call; without a successful fetch it returns quietly, so edits
     * made meanwhile stay local only.
     */
    private void setPsptoServer(String deviceid, List<VisitPoint> visitPoints) {
        if (!visitPointsLoaded) return;
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(deviceid, visitPoints).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SetDeviceVisitPointResult>() {
                    @Override
                    public void call(SetDeviceVisitPointResult getDeviceVisitPointResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("haique", "setPsptoServer throwable  " + throwable.toString());
                    }
                });
    }

    /**
     * If several points share the id, the loop keeps the last one. With no match temp stays null,
     * remove(null) removes nothing unless the list holds a null, and the unchanged list is still
     * pushed.
     */
    private void deletePspFromServer(String deviceid, Psp_PspInfo psp_pspInfo) {
        LogUtil.e("haique", "deletePspFromServer ");
        VisitPoint temp = null;
        for (int i = 0; i < visitPoints.size(); i++) {
            if (visitPoints.get(i).getPoint_id().equals("" + psp_pspInfo.getPsp_id()))
                temp = visitPoints.get(i);
        }

        visitPoints.remove(temp);
        setPsptoServer(deviceid, visitPoints);
    }

    /**
     * Renames every point whose id matches, then pushes the list even when nothing matched.
     */
    private void modifyPspFromServer(String deviceid, Psp_PspInfo psp_pspInfo) {
        LogUtil.e("haique", "modifyPspFromServer ");
        for (int i = 0; i < visitPoints.size(); i++) {
            if (visitPoints.get(i).getPoint_id().equals("" + psp_pspInfo.getPsp_id()))
                visitPoints.get(i).setName(psp_pspInfo.getPsp_name());
        }

        setPsptoServer(deviceid, visitPoints);
    }

    /**
     * Reads the whole file in one read sized by available(). On an IOException the array stays
     * empty, so the result is the encoding of zero bytes rather than an exception. DEFAULT adds
     * line breaks inside and at the end of the output.
     */
    private static String encodeImage(String imgUrl) {
        FileInputStream fis = null;
        byte[] b = new byte[0];
        try {
            fis = new FileInputStream(imgUrl);
            b = new byte[fis.available()];
            fis.read(b);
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
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Returns an empty string for a missing or non-regular file, and also when hashing throws,
     * since hex digits are appended only after the whole file has been read.
     */
    private String md5(File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        StringBuilder result = new StringBuilder();
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Hashes in 8 KB chunks, so the file is never held in memory whole.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                // Masking with 0xFF makes the byte unsigned, e.g. -1 becomes 255 and gives ff; a
                // single digit gets a leading zero, e.g. 10 gives 0a, so a successful hash is 32
                // characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                result.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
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
        return result.toString();
    }
}
