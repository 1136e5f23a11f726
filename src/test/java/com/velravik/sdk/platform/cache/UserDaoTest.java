/*
 * Checks the local account tables that the application's start clears. User rows saved through
 * UserDao are read back field by field, and dropping the table leaves no users. HuaweiIdEntity
 * rows are deleted only by matching open id, and once that table is dropped an insert into it
 * fails. The SDK is installed before each test and destroyed after it, so the database exists for
 * the DAO and is released between tests.
 */
package com.velravik.sdk.platform.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.ApiType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The local account tables that the application's start clears (checkDB).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class UserDaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The DAO is used only after install, with the VIDEO API type.
        Velravik.get().install(SdkBuilder.build(app).apiType(ApiType.VIDEO));
    }

    @After
    public void tearDown() {
        Velravik.get().destroy();
    }

    @Test
    public void savedUserIsReadBackUntilTheTableIsDropped() {
        User user = new User();
        user.setUserAccountName("owner@example.com");
        user.setToken("token-1");
        user.setLogin(true);
        user.setLastLoginTime(1234L);
        // Saving one user into the empty table leaves exactly one row for findAllUser to return.
        UserDao.getInstance().saveOrUpdateUser(user);

        List<User> users = UserDao.getInstance().findAllUser();
        assertEquals(1, users.size());
        assertEquals("owner@example.com", users.get(0).getUserAccountName());
        // The token given to setToken is read back through getUserToken.
        assertEquals("token-1", users.get(0).getUserToken());
        assertTrue(users.get(0).isLogin());
        assertEquals(1234L, users.get(0).getLastLoginTime());

        // After the drop, findAllUser returns an empty list rather than failing.
        UserDao.getInstance().dropTable();
        assertTrue(UserDao.getInstance().findAllUser().isEmpty());
    }

    @Test
    public void huaweiIdRowsGoByOpenIdAndWithTheTable() {
        ContentValues row = new ContentValues();
        row.put(HuaweiIdEntity.COLUMN_NAME_OPEN_ID, "open-1");
        row.put(HuaweiIdEntity.COLUMN_NAME_TOKEN, "t");
        // The row is inserted straight through DbHelper, bypassing the entity, so delete is tested
        // against data it did not write.
        new DbHelper(app).getDb().insert(HuaweiIdEntity.TABLE_NAME, null, row);

        // delete returns the number of rows removed: 0 for an open id with no row, 1 for the
        // inserted one.
        assertEquals(0, new HuaweiIdEntity("open-2", "t").delete(app));
        assertEquals(1, new HuaweiIdEntity("open-1", "t").delete(app));

        new HuaweiIdEntity().dropTable(app);
        // SQLiteDatabase.insert returns -1 on error; here the table no longer exists.
        assertEquals(-1, new DbHelper(app).getDb().insert(HuaweiIdEntity.TABLE_NAME, null, row));
    }
}
