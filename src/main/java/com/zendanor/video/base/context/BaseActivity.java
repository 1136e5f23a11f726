/*
 * Base activity for the plugin's screens. On creation it applies a day or night theme and status
 * bar, switches the plugin resources to the application's locale, and registers itself with
 * ActivityStack and ActivityCollector. The application holds one delete-share listener, and each
 * activity installs its own in onCreate and again in onResume, so the most recently started or
 * resumed activity owns it. When a share is deleted, it shows a toast and clears every activity.
 * Volatile paused and destroyed flags let other code check the lifecycle. loading and
 * cancelLoading are empty hooks for subclasses.
 */
package com.zendanor.video.base.context;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.account.model.IAccountModel;
import com.zendanor.video.remote.DeleteShareListener;
import com.zendanor.video.util.ActivityCollector;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.ToastUtil;
import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;

import java.util.Locale;

public abstract class BaseActivity extends PluginAppCompatActivity {
    // The night mode is read, but dark mode is always reported
    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return true;
    }

    /**
     * Replaced in onNewIntent, so getCurrentIntent returns the latest intent, not always the
     * launch one.
     */
    private Intent currentIntent;
    private IAccountModel accountModel;
    private String huaweiToken, huaweiOpenid, huaweiNickname, huaweiTokenAndNameAndOpenid;
    private boolean relogin = false;

    private volatile boolean isActivityDestroyed;

    public volatile boolean isActivityPaused;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //是否是浅色系
    private boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 (black) to 1 (white). White gives 1.0, which is light and gets
        // dark status-bar icons; black gives 0, which is dark.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 设置状态栏背景
     */
    protected void setStatusBar(@ColorInt int color) {
        // Below API 23 (M) nothing changes, since the light-status-bar flag needs M.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // is not translucent.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
            //设置状态栏底色白色
            if (isLightColor(color)) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // setSystemUiVisibility replaces every flag, so 0 also clears any other UI
                // visibility flag set earlier.
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    public void setTheme() {
        // UI_MODE_NIGHT_UNDEFINED matches no case, so the theme and status bar are left as they
        // are.
        int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES:
                setTheme(R.style.AppCompatThemesDark);
                setStatusBar(Color.BLACK);

                break;
            case Configuration.UI_MODE_NIGHT_NO:
                setTheme(R.style.AppCompatThemes);
                setStatusBar(getResources().getColor(com.velravik.cloud.R.color.main_title_bg_color_light));

                break;
        }
    }


    public boolean getIsDarkTheme() {
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                return false;
        }
        return false;
    }

    @ColorInt
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before subclasses inflate their content after super.onCreate, so their views
        // pick up the chosen theme.
        setTheme();
        changePluginLanguage(this, VelravikApplication.get().getLocal());

        isActivityDestroyed = false;

        currentIntent = getIntent();
        ActivityStack.add(this);
        ActivityCollector.addActivity(this, getClass());

        Log.d("RemoteControl", "setDeleteShareListener");
        // Replaces whatever listener the application held, so only the newest activity is
        // notified.
        VelravikApplication.get().setDeleteShareListener(deleteShareListener);
    }

    /**
     * Kept as one final instance because onDestroy compares it by identity.
     */
    private final DeleteShareListener deleteShareListener = new DeleteShareListener() {
        @Override
        public void onDeleteShare() {
            Log.d("RemoteControl", "onDeleteShare");
            notifyDeleteShare();
        }
    };

    private void notifyDeleteShare() {
        // The toast and ActivityStack.clearAll are posted to the UI thread, so onDeleteShare may
        // be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RemoteControl", "notifyDeleteShare");
                ToastUtil.showToast(BaseActivity.this, com.garviza.video.plugin.R.string.delete_by_owner);
                ActivityStack.clearAll();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        // Takes the listener back from an activity that replaced it while this one was in the
        // background.
        VelravikApplication.get().setDeleteShareListener(deleteShareListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
        Log.d("RemoteControl", "unSetDeleteShareListener");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        currentIntent = intent;
    }

    public Intent getCurrentIntent() {
        return currentIntent;
    }

    protected void loading() {
    }

    @Override
    protected void onDestroy() {
        isActivityDestroyed = true;
        ActivityStack.remove(this);
        ActivityCollector.removeActivity(this);
        // This identity check stops a background activity being destroyed from removing a listener
        // that a newer activity installed.
        if (VelravikApplication.get().getDeleteShareListener() == deleteShareListener) {
            VelravikApplication.get().unSetDeleteShareListener();
        }
        super.onDestroy();
    }

    public boolean isActivityPaused() {
        return isActivityPaused;
    }

    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    protected void cancelLoading() {
    }

    public static void changePluginLanguage(Context activity, Locale appLocale) {
        LogUtil.e("plugin-lan", "changePluginLanguage");

        // Returns early, leaving resources unchanged, if the context, its resources, either locale
        // is null, or the languages already match.
        if (activity == null) {
            LogUtil.e("plugin-lan", "context  null");
            return;
        }
        Resources resources = activity.getResources();
        if (resources == null) {
            LogUtil.e("plugin-lan", "resources  null");
            return;
        }
        Configuration configuration = resources.getConfiguration();
        Locale systemLocale;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            systemLocale = configuration.locale;
        } else {
            systemLocale = configuration.getLocales().get(0);
        }
        // Only language codes are compared, so en-US against en-GB counts as equal and nothing is
        // updated.
        if (appLocale == null || systemLocale == null || TextUtils.equals(appLocale.getLanguage(), systemLocale.getLanguage())) {
            LogUtil.e("plugin-lan", "return equals");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the locale list is replaced too, so its first entry, which the
            // system-locale check above reads, becomes the app locale.
            configuration.setLocales(new LocaleList(appLocale));
        }
        configuration.setLocale(appLocale);
        LogUtil.e("plugin-lan", "resources  updateConfiguration");

        // The shared Configuration object is changed in place and then applied to these resources.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
