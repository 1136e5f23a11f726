/*
 * Holds shared static constants: string keys and flags, int feature ids, verify-type and request
 * codes, file suffixes and string event error codes. It has no behaviour of its own.
 */
package com.zendanor.video.util;

public class ConstantValue {

    public static final String APP_ID = "YOUR_APP_ID";


    /**
     * 推送消息设置状态
     */
    public static final String HUAWEI_PUSH_MSG_STATUS = "HUAWEI_PUSH_MSG_STATUS";


    /**
     * These role and page values are lowercase strings, unlike the uppercase self-named keys
     * further down, so match them by value exactly as written.
     */
    public static final String OWNER = "owner";
    public static final String FAMILY = "family";
    public static final String PTZ = "ptz";
    /* 预览页面 */
    public static final String OVERALL = "overall";

    public static final String TERM_SHARE_AGREED_DEVICE = "term_share_agreed_device";

    /**
     * 购买装饰
     */
    public static final String BUY_DECORATE = "https://shop.example/product/10086401941487.html";
    /**
     * 装饰
     */
    public static final String DECORATE = "decorate";
    /**
     * 添加遥控器
     */
    public static final String ADD_REMOTE_CONTROL = "add_remote_control";

    /**
     * 添加人脸
     */
    public static final String ADD_FACE = "add_face";

    /**
     * These are compile-time int constants, so Java inlines them into the callers; a changed value
     * takes effect only in code that is recompiled.
     */
    public static final int DANAVIDEO_FEATURE_HAVE_ENLARGING_LENS = 4111;
    public static final int DANAVIDEO_FEATURE_HAVE_ZOOM_LENS = 4110;
    public static final int DANAVIDEO_FEATURE_HAVE_PSP = 4138;

    /**
     * 是否有魔术镜
     */
    public static final int DANAVIDEO_FEATURE_HAVE_VISUALIZER = 4146;
    /**
     * 个人页面隐藏连接设备
     */
    public static final String DELETE_HOME_DEVICE = "deleteHomeDevice";
    /**
     * 离开分享设备
     */
    public static final String DELETE_SHARE_DEVICE = "deleteShareDevice";
    /**
     * 推送消息，报警消息
     */
    public static final String NOTIFY_PLUGIN_ALARM_MESSAGE = "notifyPluginAlarmMessage";
    /**
     * 推送消息，设备信息更改
     */
    public static final String DEVICE_DATA_CHANGEED = "deviceDataChanged";
    /**
     * 是否是预置位进入权限界面
     */
    public static final String PTZ_OR_OVERALL = "ptz_or_overall";

    /**
     * 这几个都是拿来检测权限的，加入plugin中不可少
     */
    public static final String IN_PLUGINS = "in_plugins";// 是否来自于plugin
    /**
     * The flags from IN_PLUGINS to PER_AUTH_FUNCTION belong to the group described above.
     * PER_AUTH_FUNCTION's value is not its own name, so when tracing it, search for the value
     * rather than the name.
     */
    public static final String AUTO_PLAY = "AUTO_PLAY";// 是否自动播放
    public static final String INVOKE_REMOTE_CONTROL = "invoke_remote_control";// 是否直接遥控
    public static final String INVOKE_AI_CONTROL = "invoke_ai_control";// 是否直接人脸监测
    public static final String PER_AUTH_FUNCTION = "initCameraDevice";


    public static final String NEED_TO_MESSAGEACTIVITY = "need_to_messageActivity";

    /**
     * The value is spelled "defalut", and anything matching on it must use that exact spelling.
     */
    public static final String DEFAULT_MAIN = "defalut";

    public static final String TIMELINE_GUIDE = "TIMELINE_GUIDE";
    public static final String SLIDE_FIRST = "SLIDE_FIRST";
    public static final String PSP_FIRST = "PSP_FIRST";
    public static final String PANORAMA_FIRST = "PANORAMA_FIRST";
    public static final String IR_FIRST = "IR_FIRST";
    /**
     * 数据缓存
     */
    public static final String NEW_FAVO_IMAGE_PATH = "NEW_FAVO_IMAGE_PATH";


    /**
     * 初始的时候要创建一个1000的数组用于存放speed和通道用于点击放大和关闭
     */
    public static final int INIT_DEVICES_SIZE = 1000;

    /**
     * Most uppercase keys here hold their own name as their value, so the key text and the
     * constant name match.
     */
    public static final String FAVORITES = "FAVORITES";

    public static final String USERNAME = "USERNAME";

    public static final String UPDATE_RELOGIN = "UPDATE_RELOGIN";

    public static final String VERIFY_TYPE = "VERIFY_TYPE";
    public static final String VERIFY_CODE = "VERIFY_CODE";
    public static final String PHONE_CODE = "PHONE_CODE";
    public static final String NEWVERSION = "new_version";

    public static final String AGREE_TERM_SERVICE = "AGREE_TERM_SERVICE";

    public static final String AGREE_AI_SERVICE = "AGREE_AI_SERVICE";

    public static final String DEVICE = "DEVICE";

    /**
     * Unlike its neighbours, LOCALTIME holds the string "0", not its own name.
     */
    public static final String LOCALTIME = "0";

    public static final String COUNTRYCODE = "COUNTRYCODE";


    public static final String ADD_PSP = "add_psp";



    /**
     * This is a compile-time int, so callers get it inlined and see a new value only after they
     * are recompiled.
     */
    public static final int APP_VERSION_CODE = 2000132800;
    /**
     * Interface fields are implicitly public static final, so Suffix acts as a namespace of
     * extension strings; each includes the leading dot.
     */
    public static interface Suffix {
        String JPEG = ".jpg";
        String DNAV = ".dnav";
        String MP4 = ".mp4";
        String PNG = ".png";
    }

    /**
     * 定义是否是调式模式
     */
    public static final String DEBUG_MODE = "debug_mode";


    /**
     * 0：邮箱忘记密码；1：手机忘记密码；2：邮箱注册；3：手机注册；4：修改密码
     */
    public static final int FORGOT_EMAIL = 0;
    /**
     * The values run from 0 to 4 in the order the comment above lists them. Keep them distinct,
     * because they are told apart only by their int value.
     */
    public static final int FORGOT_PHONE = 1;
    public static final int REGIST_EMAIL = 2;
    public static final int REGIST_PHONE = 3;
    public static final int RESET_PASSWORD = 4;

    public static final int REMOTE_CONTROL = 1066;





    /** AIDL 事件错误码 **/
    public static final String AIDL_EVENT_ERROCODE_ACCOUNT = "1004";
    /**
     * These codes are Strings, so compare them with equals. Their numbers do not follow
     * declaration order: they run from 1001 to 1009, with account at 1004.
     */
    public static final String AIDL_EVENT_ERROCODE_VOIP_CONNECT = "1005";
    public static final String AIDL_EVENT_ERROCODE_VOIP_HANGUP = "1006";
    public static final String AIDL_EVENT_ERROCODE_REAL_VIDEO = "1001";
    public static final String AIDL_EVENT_ERROCODE_CLOUD_VIDEO = "1002";
    public static final String AIDL_EVENT_ERROCODE_SD_VIDEO = "1003";
    public static final String AIDL_EVENT_ERROCODE_PRESET_POSITION = "1007";
    public static final String AIDL_EVENT_ERROCODE_QUALITY = "1008";
    public static final String AIDL_EVENT_ERROCODE_AR = "1009";



}
