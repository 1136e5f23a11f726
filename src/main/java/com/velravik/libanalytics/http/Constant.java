package com.velravik.libanalytics.http;

/**
 * Switches and addresses shared by the event SDK.
 */
public class Constant {
    public static boolean DEVELOP_MODE = false;

    /** When true the tasks send nothing. */
    public static boolean SWITCH_OFF = false;

    /** Path of the event collector under the platform api address. */
    public static final String COLLECT_PATH = "/v5/pecker/collect";

    /** Where events are posted; set by EventManager.Builder.setPushUrl or from AppConfig.setApp_api. */
    public static String COLLECT_URL = "";
}
