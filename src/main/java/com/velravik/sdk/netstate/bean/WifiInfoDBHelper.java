/*
 * Keeps saved Wi-Fi entries (SSID, password, network id) in a WifiBean table through the DbService
 * database, with the SSID as the lookup key for every query. Each write first calls isExist, then
 * does its insert, delete or update while holding the write lock. Database errors are printed and
 * swallowed, so callers see false, null or an unchanged table instead of an exception.
 */
package com.velravik.sdk.netstate.bean;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Description : Wi-Fi 信息 - 数据库帮助类
 */
public class WifiInfoDBHelper extends DbService {
    /**
     * Held for writing around each save, delete and update made through this instance.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public WifiInfoDBHelper(Context context) {
        super(context);
    }

    /**
     * Upserts by SSID. An existing row goes to the private update, so a null password or a
     * networkId of -1 leaves that stored field as it was. A new SSID is saved with the values
     * exactly as given.
     */
    public void add(String ssid, String password, int networkId) {
        if (isExist(ssid)) {//存在
            update(ssid, password, networkId);
            return;
        }
        com.velravik.sdk.netstate.bean.WifiBean wifiInfo = new com.velravik.sdk.netstate.bean.WifiBean();
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(password);
        wifiInfo.setNetId(networkId);
        lock.writeLock().lock();
        try {
            getDb().save(wifiInfo);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void delete(String ssid) {
        if (!isExist(ssid)) {//不存在直接返回
            return;
        }
        lock.writeLock().lock();
        try {
            getDb().delete(Selector.from(WifiBean.class).where("ssid", "=", ssid));
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns null both when the SSID is absent and when the lookup throws.
     */
    public WifiBean check(String ssid) {
        WifiBean wifiInfo = null;
        if (isExist(ssid)) {//存在
            try {
                wifiInfo = getDb().findFirst(Selector.from(WifiBean.class).where("ssid", "=", ssid));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return wifiInfo;
    }

    public void update(String ssid, String password) {
        update(ssid, password, -1);
    }

    public void update(String ssid, int networkId) {
        update(ssid, null, networkId);
    }

    /**
     * A null password and a networkId of -1 mean "keep current". The row is loaded, the given
     * fields are merged in, and both password and net_id are written back. Example: update("Home",
     * 7) keeps the stored password and sets net_id to 7.
     */
    private void update(String ssid, String password, int networkId) {
        if (!isExist(ssid)) {//不存在
            return;
        }
        lock.writeLock().lock();
        try {
            WifiBean info = getDb().findFirst(Selector.from(WifiBean.class).where("ssid", "=", ssid));
            if (password != null) {
                info.setPassword(password);
            }
            if (networkId != -1) {
                info.setNetId(networkId);
            }
            getDb().update(info, WhereBuilder.b("ssid", "=", ssid), "password", "net_id");
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * On a database error the empty list created above is returned.
     */
    public List<WifiBean> getWifiInfoList() {
        List<WifiBean> result = new ArrayList<>();
        try {
            result = getDb().findAll(WifiBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A DbException also reports false, so a failing database looks the same as an unknown SSID.
     */
    public boolean isExist(String ssid) {
        boolean result = false;
        try {
            WifiBean wifiInfo = getDb().findFirst(Selector.from(WifiBean.class).where("ssid", "=", ssid));
            if (wifiInfo != null) {
                result = true;
            } else {
                result = false;
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
