/*
 * Persists DbDevice rows through the database handle inherited from DbService, always matching on
 * the deviceid column. saveOrUpdateDevice looks a row up first, then inserts a whole new row or
 * rewrites four columns of the existing one. Database exceptions are logged or printed and never
 * rethrown. Lookups therefore return null on failure, except getDeviceById, which falls back to a
 * fresh unsaved object.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class DeviceDao extends DbService {

    private static volatile DeviceDao mInstance;

    public DeviceDao(Context context) {
        super(context);
    }

    /**
     * Lazily built with the context from the Velravik builder. The constructor is public, so
     * instances outside this singleton are possible.
     */
    public static DeviceDao getInstance() {
        if (mInstance == null) {
            synchronized (DeviceDao.class) {
                if (mInstance == null) {
                    mInstance = new DeviceDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * An insert happens only when no row has this deviceid. Otherwise only likeName, template,
     * euid and orientation are written, and other columns keep their stored values.
     */
    public void saveOrUpdateDevice(DbDevice device) {
        if (device == null) {
            return;
        }

        DbDevice entity = findDeviceById(device.getDeviceid());
        if (entity == null) {
            Log.d("DbDevice", "saveOrUpdateDevice save");
            save(device);
        } else {
            Log.d("DbDevice", "saveOrUpdateDevice update");
            update(device);
        }
    }

    /**
     * Returns null if the query throws.
     */
    public List<DbDevice> findAllDevice() {
        List<DbDevice> devices = null;
        try {
            devices = getDb().findAll(DbDevice.class);
        } catch (DbException e) {
            e.printStackTrace();

        }
        return devices;
    }

    /**
     * Null when no row matches or the query fails.
     */
    public DbDevice findDeviceById(String deviceid) {
        DbDevice device = null;
        try {
            Log.d("DbDevice", "findFirst");
            device = getDb().findFirst(Selector.from(DbDevice.class).where("deviceid", "=", deviceid));
        } catch (DbException e) {
            e.printStackTrace();
            Log.d("DbDevice", e.getLocalizedMessage());
        }
        return device;
    }

    /**
     * Never returns null. If nothing is found, it builds a new DbDevice holding only the id, which
     * is not saved until passed to saveOrUpdateDevice.
     */
    public DbDevice getDeviceById(String deviceid) {
        DbDevice device = null;
        try {
            Log.d("DbDevice", "findFirst");
            device = getDb().findFirst(Selector.from(DbDevice.class).where("deviceid", "=", deviceid));
        } catch (DbException e) {
            e.printStackTrace();
            Log.d("DbDevice", e.getLocalizedMessage());
        }
        if (device == null) {
            Log.d("DbDevice", "device == null");
            device = new DbDevice();
            device.setDeviceid(deviceid);
        } else {
            Log.d("DbDevice", "device != null");
        }
        return device;
    }

    private void save(DbDevice dbDevice) {
        try {
            getDb().save(dbDevice);
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("DBEXCEPTION", e.getMessage());
        }
    }

    /**
     * The WHERE clause targets rows by deviceid, and the column list limits the update to these
     * four fields.
     */
    private void update(DbDevice dbDevice) {
        try {
            getDb().update(dbDevice, WhereBuilder.b("deviceid", "=", dbDevice.getDeviceid()), "likeName", "template", "euid", "orientation");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with this deviceid; a failure is only printed.
     */
    public void deleteDevice(String deviceid) {
        try {
            getDb().delete(DbDevice.class, WhereBuilder.b("deviceid", "=", deviceid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
