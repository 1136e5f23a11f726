package com.velravik.sdk.sharepermission;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One permission an owner gave on a shared device, with the time it was given.
 */
public class DevSharePermission {

    private final SharePermission permission;

    private final long time;

    public DevSharePermission(SharePermission permission, long time) {
        this.permission = permission;
        this.time = time;
    }

    public SharePermission getPermission() {
        return permission;
    }

    public long getTime() {
        return time;
    }

    /**
     * Reads one device's permissions, a JSON object from permission value to the time it was
     * given, e.g. {"10004":1600000000000}; empty text gives an empty list.
     */
    public static List<DevSharePermission> parseOneDevPermissionFromJsonStr(String json) {
        List<DevSharePermission> permissions = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return permissions;
        }
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            permissions.add(new DevSharePermission(
                    SharePermission.getSharePermission(Integer.parseInt(entry.getKey())),
                    entry.getValue().getAsLong()));
        }
        return permissions;
    }
}
