/*
 * Connects SettingCloudRecordManageActivity to its layout. The constructor finds each view by ID,
 * casts it, assigns it to the activity's field, and routes clicks on four views to the activity's
 * click methods. The clickable views are also kept in fields so unbind can detach their listeners.
 * unbind clears every field it set and may run only once.
 */
package com.garviza.video.plugin.c314.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class SettingCloudRecordManageActivity_ViewBinding<T extends SettingCloudRecordManageActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The four view fields keep the clickable views, including the back button that has no activity
   * field, so unbind can remove their listeners.
   */
  private View view2131231384;

  private View view2131231387;

  private View view2131230887;

  private View view2131231182;

  @UiThread
  public SettingCloudRecordManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the ID is not
    // in the layout, so a missing view fails at bind time.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.cloudSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_cloud, "field 'cloudSwitch'", Switch.class);
    // This view is both a field and a click target, so it is looked up once, then cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.reload_cloud, "field 'tvCloudReload' and method 'reloadCloud'");
    target.tvCloudReload = Utils.castView(view, R.id.reload_cloud, "field 'tvCloudReload'", TextView.class);
    view2131231384 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls reloadCloud once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadCloud();
      }
    });
    target.progressCloud = Utils.findRequiredViewAsType(source, R.id.progress_cloud, "field 'progressCloud'", ProgressBar.class);
    target.stopCloudRl = Utils.findRequiredViewAsType(source, R.id.stop_cloud_rl, "field 'stopCloudRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.remove_cloud_rl, "field 'removeCloudRl' and method 'onClickRemoveCloud'");
    target.removeCloudRl = Utils.castView(view, R.id.remove_cloud_rl, "field 'removeCloudRl'", RelativeLayout.class);
    view2131231387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoveCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_rl, "field 'cloudServiceRl' and method 'onClickCloud'");
    target.cloudServiceRl = Utils.castView(view, R.id.cloud_rl, "field 'cloudServiceRl'", RelativeLayout.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloud();
      }
    });
    target.tvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud_value, "field 'tvCloud'", TextView.class);
    // Looked up only for its click, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    view2131231182 = view;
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
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.cloudSwitch = null;
    target.tvCloudReload = null;
    target.progressCloud = null;
    target.stopCloudRl = null;
    target.removeCloudRl = null;
    target.cloudServiceRl = null;
    target.tvCloud = null;

    // Removing the listeners stops the views from holding references to the activity through them.
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
    view2131231387.setOnClickListener(null);
    view2131231387 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
