/*
 * Holds one shared application context and a weak reference to the latest UI context, and hands
 * the application context to registered observers each time it is set.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Observable;

/**
 * 保存上下文
 * 各个cache得到初始化后需要得到应用上下文 {@link #setContext(Context)}
 * 并通知观察者 {@link java.util.Observer}
 */
public class ContextUtil extends Observable {

  private static ContextUtil INSTANCE = null;

  private Context mAppContext;

  private WeakReference<Context> mUIContext;

  public static ContextUtil get() {
    if (INSTANCE == null) {
      synchronized (ContextUtil.class) {
        if (INSTANCE == null) {
          INSTANCE = new ContextUtil();
        }
      }
    }
    return INSTANCE;
  }

  /**
   * 保存UI上下文以及ApplicationContext
   * @param activity 当前的activity
   */
  public void setUIContext(Context activity) {
    if (activity == null) {
      return;
    }
    // The activity is held weakly so it can still be collected. setContext then stores its
    // application context and notifies observers.
    mUIContext = new WeakReference<>(activity);
    setContext(activity);
  }

  /**
   * 保存上下文 并通知观察者 {@link #addObserver(java.util.Observer)}
   *
   * @param nonUIContext activity上下文
   */
  public void setContext(Context nonUIContext) {
    if (nonUIContext == null) {
      return;
    }
    mAppContext = nonUIContext.getApplicationContext();
    // Without setChanged, notifyObservers would call no observer.
    setChanged();
    notifyObservers(mAppContext);
  }

  public Context getUIContext() {
    // Requires an earlier setUIContext call, because mUIContext stays null until then. After that,
    // this returns null once the activity has been collected.
    return mUIContext.get();
  }

  public Context getContext() {
    return mAppContext;
  }

  private ContextUtil() {
  }


}
