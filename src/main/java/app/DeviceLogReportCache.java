/*
 * Keeps per-feature diagnostic log lines in memory on one shared instance and turns them into
 * analytics events or a log file for upload. Login, VoIP, delete-device and panorama lines are
 * timestamped and batched. Each Push method joins its batch into the detail of an event sent
 * through onPushEvent, then clears the batch. DNS, app-start and device lines are written to a
 * file on external storage by saveFile. For the video P95 event, getPushUrl first asks for an
 * upload address, then onPushEvent sends the event, and FilePushResponseListener uploads the file
 * with the returned key; each callback on that path deletes the file.
 */
package app;

import android.os.Environment;
import android.text.TextUtils;

import com.velravik.libanalytics.Log4a;
import com.velravik.libanalytics.http.Event;
import com.velravik.libanalytics.http.OnNetResponseListener;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.enums.ActionType;
import com.velravik.libanalytics.http.enums.EventType;
import com.velravik.libanalytics.http.enums.PeckerAction;
import com.velravik.libanalytics.http.enums.PeckerCategory;
import com.velravik.libanalytics.http.enums.PeckerType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One process-wide holder reached through getInstance; most mutators are synchronized on that
 * instance, so they share one lock.
 */
public class DeviceLogReportCache {

    private static final String TAG = "DeviceLogReportCache";
    private String domain;
    public  static  final String MainDirMian="SmartHome";
    public static  final  String MainDir = "Huawei";
    /**
     * Capacity of the bounded device queue; once it holds 3000 lines, each new line evicts the
     * oldest.
     */
    private static final int COVER_LOG_MAX_SIZE = 3000;
    /**
     * Cap on deviceInitLogCache. setDeviceInitLogCachePut drops lines past 100, while
     * setDeviceLogCachePut sends them to the cover queue instead.
     */
    private static final int INIT_LOG_MAX_SIZE = 100;

    private  ArrayList<String> dnsParseLogCache;
    private  ArrayList<String> appStartLogCache;
    private  ArrayList<String> deviceInitLogCache;
    private  BlockingQueue<String> deviceCoverCache;
    private  ArrayList<String> drawPanoramaCache;
    /**
     * Start time of the current panorama batch, taken when its first line is cached; it becomes
     * the event start and the base for cost_time. The other …actionTime fields work the same way
     * for their lists.
     */
    long drawPanoramaPushEventactionTime;
    private  ArrayList<String> loginLogCache;
    long LoginLogPushEventactionTime;
    private  ArrayList<String> voipLogCache;
    long VoipLogPushEventactionTime;
    private  ArrayList<String> deleteDeviceLogCache;
    long deletePushEventactionTime;

    /**
     * Volatile so the double-checked read in getInstance sees a fully built object.
     */
    volatile private static DeviceLogReportCache instance;

    private DeviceLogReportCache(){
        dnsParseLogCache=new ArrayList<>();
        appStartLogCache=new ArrayList<>();
        deviceInitLogCache=new ArrayList<>(INIT_LOG_MAX_SIZE);
        deviceCoverCache=new LinkedBlockingQueue<>(COVER_LOG_MAX_SIZE);
        drawPanoramaCache=new ArrayList<>();
        drawPanoramaPushEventactionTime=0;
        loginLogCache=new ArrayList<>();
        LoginLogPushEventactionTime=0;
        voipLogCache=new ArrayList<>();
        VoipLogPushEventactionTime=0;
        deleteDeviceLogCache=new ArrayList<>();
        deletePushEventactionTime=0;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing one.
     */
    public static  DeviceLogReportCache getInstance(){
        if (instance == null) {
            synchronized (DeviceLogReportCache.class) {
                if (instance == null) {
                    instance = new DeviceLogReportCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so lines a caller adds show up in the next
     * saveFile.
     */
    public synchronized ArrayList<String> getDnsParseLogCache() {
        return dnsParseLogCache;
    }

    /**
     * Appends each non-null entry followed by a newline; an empty list gives "". For example ["a",
     * null, "b"] becomes "a\nb\n".
     */
    public synchronized String getLogCacheToString(ArrayList<String> logCache){
        String logCacheToString="";
        for(String msg:logCache){
            if(msg!=null){
                logCacheToString=logCacheToString+msg+"\n";
            }
        }
        return logCacheToString;
    }

    /**
     * Only stored here; getPushUrl and onPushEvent take their domain as a parameter instead.
     */
    public synchronized void setDnsParseHost(String dnsParseLog){
        this.domain=dnsParseLog;
    }
    public synchronized String getDnsParseHost(){
        return this.domain;
    }


//提交登录回调
    public synchronized void LoginLogonPushEvent(long actionTime, String deviceId, String userId, long endTime, int action_result, String cmd, int errCode) {
        // The event start is the time stored when this batch's first line was cached, not the
        // actionTime argument, so cost_time spans from that first line to endTime.
        String detail = getLogCacheToString(getLoginLogCache());
        onPushEvent(LoginLogPushEventactionTime
                , deviceId
                , userId
                ,  endTime
                , PeckerType.EVENT_TYPE_LITTLE
                , PeckerCategory.EVENT_TYPE_ACCOUNT
                , PeckerAction.EVENT_TYPE_LOGIN
                , ActionType.EVENT_TYPE_COMMON
                , action_result
                , cmd
                , null
                , errCode
                , detail
                , null
                , null
                , null);
        // Clearing empties the list, so the next setLoginLogCache call starts a new batch and
        // restamps the start time.
        loginLogCache.clear();
    }
    //Voip提交回调
    public synchronized void VoipPushEvent(long actionTime, String deviceId, String userId, long endTime, int action_result, String cmd, int errCode) {
        // Same flow as login, with the audio category and call action.
        String detail = getLogCacheToString(getVoipLogCache());
        onPushEvent(VoipLogPushEventactionTime
                , deviceId
                , userId
                ,  endTime
                , PeckerType.EVENT_TYPE_LITTLE
                , PeckerCategory.EVENT_TYPE_AUDIO
                , PeckerAction.EVENT_TYPE_CALL
                , ActionType.NULL
                , action_result
                , cmd
                , null
                , errCode
                , detail
                , null
                , null
                , null);
        voipLogCache.clear();

    }

    //Delete提交回调
    public synchronized void DeletePushEvent(long actionTime, String deviceId, String userId, long endTime, int action_result, String cmd, int errCode) {
        // Same flow, sent as a regular event with the device category and delete action.
        String detail = getLogCacheToString(getDeleteDeviceLogCache());
        onPushEvent(deletePushEventactionTime
                , deviceId
                , userId
                ,  endTime
                , PeckerType.EVENT_TYPE_EVENT
                , PeckerCategory.EVENT_TYPE_DEVICE
                , PeckerAction.EVENT_TYPE_DELETE
                , ActionType.NULL
                , action_result
                , cmd
                , null
                , errCode
                , detail
                , null
                , null
                , null);
        deleteDeviceLogCache.clear();
    }
    //DrawPanorama提交回调
    public synchronized void DrawPanoramaPushEvent(long actionTime, String deviceId, String userId, long endTime, int action_result, String cmd, int errCode) {
        // Same flow for panorama lines, under the other category.
        String detail = getLogCacheToString(getDrawPanoramaCache());
        onPushEvent(drawPanoramaPushEventactionTime
                , deviceId
                , userId
                ,  endTime
                , PeckerType.EVENT_TYPE_LITTLE
                , PeckerCategory.EVENT_TYPE_OTHER
                , PeckerAction.EVENT_TYPE_PANORAMA_DRAWING
                , ActionType.NULL
                , action_result
                , cmd
                , null
                , errCode
                , detail
                , null
                , null
                , null);
        drawPanoramaCache.clear();
    }

    //全景绘制回调
    public synchronized void setDrawPanoramaCache(String drawPanoramaLog) {
        // A new start time is taken only when no batch is open. Example: lines at t=5 and t=9
        // after a clear keep 5; after DrawPanoramaPushEvent clears the list, a line at t=20 sets
        // 20.
        if(drawPanoramaPushEventactionTime==0||drawPanoramaCache.size()==0){
            drawPanoramaPushEventactionTime=System.currentTimeMillis();
        }
        // Each entry is a fixed label, the formatted time, then the caller's text.
        drawPanoramaCache.add("插件全景绘制日志  :"+getCurrentTime()+":"+drawPanoramaLog);
    }
    public synchronized ArrayList<String> getDrawPanoramaCache() {
        return drawPanoramaCache;
    }

    //登录回调
    public synchronized void setLoginLogCache(String loginLog) {
        if(LoginLogPushEventactionTime==0||loginLogCache.size()==0){
            LoginLogPushEventactionTime=System.currentTimeMillis();
        }
        loginLogCache.add("插件登录日志  :"+getCurrentTime()+":"+loginLog);
    }

    public synchronized ArrayList<String> getLoginLogCache() {
        return loginLogCache;
    }

    //voip回调
    public synchronized void setVoipLogCache(String voipLog) {
        if(VoipLogPushEventactionTime==0||voipLogCache.size()==0){
            VoipLogPushEventactionTime=System.currentTimeMillis();
        }
        voipLogCache.add("插件呼叫日志  :"+getCurrentTime()+":"+voipLog);
    }

    public synchronized ArrayList<String> getVoipLogCache() {
        return voipLogCache;
    }
    //deleteDevice回调
    public synchronized  void setDeleteDeviceLogCache(String deleteDeviceLog) {
        if(deletePushEventactionTime==0||deleteDeviceLogCache.size()==0){
            deletePushEventactionTime=System.currentTimeMillis();
        }
        deleteDeviceLogCache.add("插件解绑日志  :"+getCurrentTime()+":"+deleteDeviceLog);
    }

    public synchronized ArrayList<String> getDeleteDeviceLogCache() {
        return deleteDeviceLogCache;
    }

    public  synchronized void setDnsParseLogCachePut(String dnsParseLog) {
        this.dnsParseLogCache.add("Dns日志          :"+getCurrentTime()+":"+dnsParseLog);
    }

    public  ArrayList<String> getAppStartLogCache() {
        return appStartLogCache;
    }

    public synchronized void setAppStartLogCachePut(String appStartLog) {
        this.appStartLogCache.add("app启动流程日志  :"+getCurrentTime()+":"+appStartLog);
    }

    public  ArrayList<String> getDeviceInitLogCache() {
        return deviceInitLogCache;
    }

    public synchronized void setDeviceInitLogCachePut(String deviceInitLog) {
        // No timestamp is added here, unlike the other caches. Lines past the cap are dropped
        // silently.
        if(deviceInitLogCache.size()<INIT_LOG_MAX_SIZE){
            this.deviceInitLogCache.add("设备初始化日志   :"+deviceInitLog);
        }
    }

    /**
     * Fills the init list first, then spills into the bounded cover queue, so the earliest 100
     * lines are always kept and later ones rotate.
     */
    public synchronized void setDeviceLogCachePut(String deviceInitLog) {
        if(deviceInitLogCache.size()<INIT_LOG_MAX_SIZE){
            this.deviceInitLogCache.add("设备初始化日志   :"+deviceInitLog);
        }else {
            setDeviceCoverCachePut(deviceInitLog);
        }
    }

    public  BlockingQueue<String> getDeviceCoverCache() {
        return deviceCoverCache;
    }

    public synchronized void setDeviceCoverCachePut(String deviceCover) {
        // With room left, put returns at once instead of blocking.
        if(deviceCoverCache.remainingCapacity()>0){
            try {
                this.deviceCoverCache.put("设备日志         :"+deviceCover);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            // 队列已满时丢弃最旧的一条
            try {
                // take removes the oldest line so put cannot block. Both calls run under the
                // instance lock, so another synchronized put cannot take the freed slot first.
                // Example: with 3000 lines queued, the 3001st evicts the first.
                deviceCoverCache.take();
                this.deviceCoverCache.put("设备日志         :"+deviceCover);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public synchronized String saveFile(String logName) {

        // Path is the external storage root, then MainDir, then MainDirMian, then logName. Those
        // folders are not created here.
        String logAdress= Environment.getExternalStorageDirectory()+File.separator+MainDir+File.separator+MainDirMian+File.separator+logName;


        File file=new File(logAdress);
        // If the folders are missing, createNewFile's IOException is only printed; the FileWriter
        // below then fails and the method returns null.
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileWriter fw=null;
        try {
                // Opened in append mode, so saving under an existing name adds a new block rather
                // than overwriting.
                fw=new FileWriter(logAdress,true);
                // A header with the save time marks where each appended block begins.
                fw.write(getCurrentTime()+"上报日志打印");
                fw.append("\n");

            // Sections are written as DNS, app start, device init, then device queue. None of the
            // caches is cleared, so a later save repeats these lines.
            for (String msg : dnsParseLogCache) {
                if (msg != null) {
                    fw.append(msg);
                    fw.append("\n");
                }
            }

            for (String msg : appStartLogCache) {
                if (msg != null) {
                    fw.append(msg);
                    fw.append("\n");
                }
            }

            for (String msg : deviceInitLogCache) {
                if (msg != null) {
                    fw.append(msg);
                    fw.append("\n");
                }
            }

            // Iterating a LinkedBlockingQueue does not remove lines, and it tolerates puts from
            // other threads.
            for (String msg : deviceCoverCache) {
                if (msg != null) {
                    fw.append(msg);
                    fw.append("\n");
                }
            }
        }catch (IOException e){
            e.printStackTrace();
            // Null tells the caller the write failed; the finally block still flushes and closes
            // whatever was opened.
            return null;
        }finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        // On success the caller gets the absolute path it can pass on to the upload.
        return logAdress;
    }

    public static String getCurrentTime(){
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this static
        // method is not synchronized. The pattern gives year-month-day-hour-minute-second joined
        // by hyphens, in local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return dateFormat.format( new Date(System.currentTimeMillis()));
    }

    //获取日志文件
    public String getLogFilePath( String filePath) {

        // When a cache is present, a fresh file is written and its path, or null on failure, is
        // returned in place of filePath.
        if(this.getAppStartLogCache()!=null||this.getDeviceCoverCache()!=null||this.getDeviceInitLogCache()!=null||this.getDnsParseLogCache()!=null){
            // Name is the P95 action type value, a hyphen, the current millis and ".log", so
            // successive calls get distinct files.
            String logName=ActionType.EVENT_TYPE_LIVE_VIDEO_P95.getTypeValue()+"-"+System.currentTimeMillis()+".log";
            return saveFile(logName);
        }
        return  filePath;
    }
    //删除上报服务器失败日志文件
    public void onPushLogFileReportError(String  filePath,String pushUrl,String key) {
        // A null path does nothing; the result of delete is not checked.
        if(filePath==null) return;
        File file=new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }
    //开始触发上报
    public void onPushLogFileReport(String  filePath,String pushUrl,String key) {
        //上报服务器
        PushEventBean pushEventBean = new PushEventBean();
        // The request carries a command, a fixed request id, the P95 type name, the key, the file
        // path and the upload URL, and is passed to Event.pushCrashEvent.
        pushEventBean.setCmd("PeckerGetPushUrl");
        pushEventBean.setRequest_id(12345);
        pushEventBean.setPecker_type(EventType.EVENT_TYPE_NINTY_FIFTH.getTypeName());
        pushEventBean.setSecretKey(key);
        pushEventBean.setFilePath(filePath);
        pushEventBean.setPushUrl(pushUrl);
        Event.pushCrashEvent(pushEventBean, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... msg) {
                Log4a.d(TAG, "onPushSuccess");
                // The file is deleted on success, error and failure alike, so a file exists only
                // until the first callback.
                File file=new File(filePath);
                if(file.exists()){
                    file.delete();
                }
            }

            @Override
            public void onPushEorr(int errorCode) {
                Log4a.d(TAG, "onPushEorr");
                File file=new File(filePath);
                if(file.exists()){
                    file.delete();
                }
            }

            @Override
            public void onPushFailed() {
                Log4a.d(TAG, "onPushFailed");
                File file=new File(filePath);
                if(file.exists()){
                    file.delete();
                }
            }
        });
    }

    /**
     * Asks for an upload address for the actionTime–endTime window. Only on success does the video
     * event get sent, carrying the returned address and key.
     */
    public void getPushUrl(long  actionTime, long endTime, String deviceId,String userId, int errCode, String filePath,String  errorType,String domain) {
        //获取上报地址
        PushEventBean pushEventBean = new PushEventBean();
        pushEventBean.setCmd("PeckerGetPushUrl");
        pushEventBean.setRequest_id(12345);
        pushEventBean.setPecker_type(EventType.EVENT_TYPE_NINTY_FIFTH.getTypeName());
        pushEventBean.setPecker_end(endTime);
        pushEventBean.setPecker_start(actionTime);

        Event.getPushUrlEvent(pushEventBean, new OnNetResponseListener() {
            @Override
            public void onPushSuccess(String... msg) {
                // msg[0] is used as the push URL and msg[1] as the key, so the success reply needs
                // at least two values. The result 2 means success according to onPushEvent's
                // parameter notes.
                onPushEvent(
                         actionTime
                        ,deviceId//设备id
                        ,userId//用户Id
                        ,endTime//结束时间
                        , PeckerType.EVENT_TYPE_BIG
                        , PeckerCategory.EVENT_TYPE_VIDEO
                        , PeckerAction.EVENT_TYPE_WATCH
                        , ActionType.EVENT_TYPE_LIVE_VIDEO_P95
                        ,2
                        ,"startVideo"
                        ,msg[0]
                        ,errCode
                        ,"开启视频命令"+errorType+"的95%事件"
                        ,filePath
                        ,msg[1]
                        ,domain);
            }

            @Override
            public void onPushEorr(int errorCode) {
                // If no address comes back, the prepared log file is deleted rather than kept.
                onPushLogFileReportError(filePath,"","");
            }

            @Override
            public void onPushFailed() {
                onPushLogFileReportError(filePath,"","");
            }
        });
    }

    public void onPushEvent(long actionTime
            ,String deviceId//设备id
            ,String userId//用户Id
            , long endTime//结束时间
            , PeckerType peckerType
            , PeckerCategory peckerCategory
            , PeckerAction peckerAction
            , ActionType actionType
            , int action_result//  --开启视频结果；0：超时；1：失败；2：成功；3.离线；4.共享失败
            , String cmd//  --开启视频接口命令
            , String pushUrl//推流地址
            , int errCode//错误码
            , String detail//上报详情
            , String filePath
            ,String  key
            ,String domain){
        String url=null;
        if(pushUrl!=null&& !TextUtils.isEmpty(pushUrl)){
            url=pushUrl.split("\\?")[0];
        }
        VideoEventBean videoEventBean = new VideoEventBean();
        videoEventBean.setPecker_type(peckerType.getTypeValue());
        videoEventBean.setPecker_category(peckerCategory.getTypeValue());
        videoEventBean.setPecker_action(peckerAction.getTypeValue());
        videoEventBean.setAction_type(actionType.getTypeValue());
        videoEventBean.setUser_id(userId);
        videoEventBean.setDevice_id(deviceId);
        // Connect type is always sent as 0.
        videoEventBean.setConnect_type(0);
        // The millisecond difference is cast to int, so spans over about 24.8 days wrap around.
        videoEventBean.setCost_time((int)( endTime- actionTime));
        videoEventBean.setAction_result(action_result);
        videoEventBean.setCmd(cmd);
        videoEventBean.setEvent_timestamp(actionTime);
        videoEventBean.setErr_code(errCode);
        videoEventBean.setDomain(domain);

        //有推流地址时，以去掉参数的地址作为上报详情
        if(url!=null){
            videoEventBean.setDetail(url);
        }else {
            videoEventBean.setDetail(detail);
        }
        // The listener carries the file details so the upload can start once the event is
        // accepted. For the batch events filePath is null, so success leads to
        // onPushLogFileReportError, which returns at once.
        FilePushResponseListener filePushResponseListener = new FilePushResponseListener(filePath,pushUrl,key);
        Event.videoEvent(videoEventBean, filePushResponseListener);
    }

    /**
     * An inner class, so its callbacks call the enclosing instance's report and delete methods.
     */
    class FilePushResponseListener implements  OnNetResponseListener{
        private String  filePath;
        private String pushUrl;
        private String key;

        public FilePushResponseListener(String  filePath,String pushUrl,String key) {
            super();
            this.filePath=filePath;
            this.pushUrl=pushUrl;
            this.key=key;
        }

        @Override
        public void onPushSuccess(String... msg) {
            // All three values are needed to upload. Otherwise the file, if any, is deleted, so an
            // event without a key never leaves a log file behind.
            if(this.filePath!=null&&this.pushUrl!=null&&this.key!=null){
               onPushLogFileReport(this.filePath,this.pushUrl,this.key);
            }else {
                onPushLogFileReportError(this.filePath,"","");
            }
        }

        @Override
        public void onPushEorr(int errorCode) {
            // Failure to send the event also deletes the file, so the upload is never tried.
            onPushLogFileReportError(this.filePath,"","");
        }

        @Override
        public void onPushFailed() {
            onPushLogFileReportError(this.filePath,"","");
        }
    }


}
