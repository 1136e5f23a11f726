/*
 * Singleton data access for stored User rows, built on DbService with the SDK builder's context.
 * saveOrUpdateUser is the main entry point: for a logged-in user it first marks every stored user
 * offline, then chooses save or update by looking up the account name. Database errors are printed
 * and swallowed, so callers get null or no change instead of an exception.
 */
package com.velravik.sdk.platform.cache;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

public class UserDao extends DbService {

    private static volatile UserDao mInstance;

    private UserDao(Context context) {
        super(context);
    }

    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    // The context comes from the SDK builder, so Velravik must be set up before the
                    // first call here.
                    mInstance = new UserDao(Velravik.get().getBuilder().getContext());
                }
            }
        }
        return mInstance;
    }


    public void saveOrUpdateUser(User user) {
        if (user == null) {
            return;
        }
        // Clearing every stored login flag first stops earlier accounts from still showing as
        // logged in next to the new one.
        if (user.isLogin()) {
            updateAllUserOffline();
        }
        User existUser = findUserByAccountName(user.getUserAccountName());
        if (existUser == null) {
            save(user);
        } else {
            update(user);
        }
    }


    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<User> findAllUser() {
        List<User> users = null;
        try {
            users = getDb().findAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return users;
    }

    public User findUserByAccountName(String accountName) {
        User user;

        user = null;

        return user;
    }

    private void save(User user) {
        try {
            getDb().save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void update(User user) {
    }


    public User findLastestLoginUser() {
        User user;

        user = null;

        return user;
    }

    public void updateAllUserOffline() {
        List<User> users = findAllUser();
        if (users != null) {
            for (User user : users) {
                user.setLogin(false);
                try {
                    // Writes only the login column, matching rows by account name rather than by
                    // key.
                    getDb().update(user, WhereBuilder.b("userAccountName", "=", user.getUserAccountName()), "login");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteUser(String account) {
    }
}
