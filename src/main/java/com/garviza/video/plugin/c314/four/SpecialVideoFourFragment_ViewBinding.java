/*
 * Connects the fragment's view fields and click handlers to its inflated layout, and undoes that
 * on unbind. The constructor looks up each required view by id, casts it into the matching
 * fragment field, and attaches click listeners that call onClickOpenDeviceList,
 * onClickCloseDeviceList, onClickBack and onClickSetLand. The clicked views are kept in fields so
 * that unbind can detach their listeners after clearing the fragment's references.
 */
package com.garviza.video.plugin.c314.four;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.videotype.BaseVideoFragment_ViewBinding;

/**
 * 类描述：监控四分屏
 */
public class SpecialVideoFourFragment_ViewBinding<T extends SpecialVideoFourFragment> extends BaseVideoFragment_ViewBinding<T> {
  /**
   * Clickable views kept so unbind can remove their listeners; the back and settings buttons have
   * no fragment field of their own.
   */
  private View view2131230832;
  private View view2131230799;
  private View view2131230820;
  private View view2131230821;

  @UiThread
  public SpecialVideoFourFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.fragmentRl = Utils.findRequiredViewAsType(source, R.id.fragment_special_video_rl, "field 'fragmentRl'", RelativeLayout.class);
    target.tvLandTitle = Utils.findRequiredViewAsType(source, R.id.tv_land_title, "field 'tvLandTitle'", TextView.class);
    target.LSTrafficTv = Utils.findRequiredViewAsType(source, R.id.traffic_tv_land, "field 'LSTrafficTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_list, "field 'OpenDeviceList' and method 'onClickOpenDeviceList'");
    target.OpenDeviceList = Utils.castView(view, R.id.btn_open_list, "field 'OpenDeviceList'", ImageView.class);
    view2131230832 = view;
    // The debouncing listener ignores a further tap that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenDeviceList();
      }
    });
    target.DeviceListLayout = Utils.findRequiredViewAsType(source, R.id.device_list_layout, "field 'DeviceListLayout'", RelativeLayout.class);
    target.DeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'DeviceListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_list, "field 'closeIv' and method 'onClickCloseDeviceList'");
    target.closeIv = Utils.castView(view, R.id.btn_close_list, "field 'closeIv'", ImageView.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseDeviceList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_back, "method 'onClickBack'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land_more_cmd, "method 'onClickSetLand'");
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetLand();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The base class releases its own bindings first; then this class clears the fields it set in
    // the constructor.
    super.unbind();

    target.fragmentRl = null;
    target.tvLandTitle = null;
    target.LSTrafficTv = null;
    target.OpenDeviceList = null;
    target.DeviceListLayout = null;
    target.DeviceListRecyclerView = null;
    target.closeIv = null;

    // Listeners are removed from the kept views so they no longer reference the fragment after
    // unbinding.
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
