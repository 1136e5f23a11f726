/*
 * Connects a NetInfoActivity to its layout. The constructor finds each required view by id inside
 * source, stores it in the activity's package-visible fields, and attaches click listeners that
 * call the activity's handler methods. The six clickable views are also kept here so unbind can
 * detach their listeners. unbind then nulls every activity field and these references, and can
 * succeed only once.
 */
package com.garviza.video.plugin.c314.setting.net;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class NetInfoActivity_ViewBinding<T extends NetInfoActivity> implements Unbinder {
  /**
   * Activity being filled; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View ipReloadView;

  private View wifiReloadView;

  private View wifiQualityReloadView;

  private View rssiReloadView;

  private View bssidReloadView;

  private View backView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, and the
   * quoted description names the field or method in that error message.
   */
  @UiThread
  public NetInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ipddressBar = Utils.findRequiredViewAsType(source, R.id.ip_progress, "field 'ipddressBar'", ProgressBar.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ip_reload, "field 'ipddressReload' and method 'onClickIpReload'");
    target.ipddressReload = Utils.castView(view, R.id.ip_reload, "field 'ipddressReload'", TextView.class);
    ipReloadView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
    // onClickIpReload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIpReload();
      }
    });
    target.ipTv = Utils.findRequiredViewAsType(source, R.id.ip_tv, "field 'ipTv'", TextView.class);
    target.wifiBar = Utils.findRequiredViewAsType(source, R.id.wifi_name_progress, "field 'wifiBar'", ProgressBar.class);
    target.wifiTv = Utils.findRequiredViewAsType(source, R.id.wifi_name_tv, "field 'wifiTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_name_reload, "field 'wifiReload' and method 'onClickWifiReload'");
    target.wifiReload = Utils.castView(view, R.id.wifi_name_reload, "field 'wifiReload'", TextView.class);
    wifiReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiReload();
      }
    });
    target.wifiQualityBar = Utils.findRequiredViewAsType(source, R.id.wifi_quality_progress, "field 'wifiQualityBar'", ProgressBar.class);
    target.wifiQualityTv = Utils.findRequiredViewAsType(source, R.id.wifi_quality_tv, "field 'wifiQualityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wifi_quality_reload, "field 'wifiQualityReload' and method 'onClickWifiQualityReload'");
    target.wifiQualityReload = Utils.castView(view, R.id.wifi_quality_reload, "field 'wifiQualityReload'", TextView.class);
    wifiQualityReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWifiQualityReload();
      }
    });
    target.rssiBar = Utils.findRequiredViewAsType(source, R.id.rssi_progress, "field 'rssiBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rssi_reload, "field 'rssiReload' and method 'onClickRssiReload'");
    target.rssiReload = Utils.castView(view, R.id.rssi_reload, "field 'rssiReload'", TextView.class);
    rssiReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRssiReload();
      }
    });
    target.rssiTv = Utils.findRequiredViewAsType(source, R.id.rssi_tv, "field 'rssiTv'", TextView.class);
    target.bssidBar = Utils.findRequiredViewAsType(source, R.id.bssid_progress, "field 'bssidBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bssid_reload, "field 'bssidReload' and method 'onClickBssidReload'");
    target.bssidReload = Utils.castView(view, R.id.bssid_reload, "field 'bssidReload'", TextView.class);
    bssidReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBssidReload();
      }
    });
    target.bssidTv = Utils.findRequiredViewAsType(source, R.id.bssid_tv, "field 'bssidTv'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitle'", TextView.class);
    // The back button has no field in the activity, only a click method, so only its listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once with this exception instead of going on to touch views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ipddressBar = null;
    target.ipddressReload = null;
    target.ipTv = null;
    target.wifiBar = null;
    target.wifiTv = null;
    target.wifiReload = null;
    target.wifiQualityBar = null;
    target.wifiQualityTv = null;
    target.wifiQualityReload = null;
    target.rssiBar = null;
    target.rssiReload = null;
    target.rssiTv = null;
    target.bssidBar = null;
    target.bssidReload = null;
    target.bssidTv = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references to the activity, which each listener
    // holds through target.
    ipReloadView.setOnClickListener(null);
    ipReloadView = null;
    wifiReloadView.setOnClickListener(null);
    wifiReloadView = null;
    wifiQualityReloadView.setOnClickListener(null);
    wifiQualityReloadView = null;
    rssiReloadView.setOnClickListener(null);
    rssiReloadView = null;
    bssidReloadView.setOnClickListener(null);
    bssidReloadView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing target last marks these bindings as released for the check at the top.
    this.target = null;
  }
}
