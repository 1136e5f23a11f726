/*
 * Connects SettingProductActivity's @BindView fields and @OnClick methods to the inflated layout.
 * ButterKnife.bind(this) in the activity's onCreate finds this class by name and constructs it
 * with the activity and its root view. The constructor looks up each id, stores the view in the
 * matching package-private field, and attaches click listeners that call the handler methods.
 * unbind reverses this by clearing the fields and detaching the listeners, and it works only once
 * per binding.
 */
package com.zendanor.video.settings.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * The type bound lets the same binding serve the activity and any subclass of it.
 */
public class SettingProductActivity_ViewBinding<T extends SettingProductActivity> implements Unbinder {
  protected T target;

  /**
   * These five views carry click listeners and are held here so unbind can detach them; backView
   * has no matching field on the target.
   */
  private View productProduceReloadView;

  private View productTypeReloadView;

  private View firmwareReloadView;

  private View ipReloadView;

  private View backView;

  /**
   * Must run on the main thread, as it touches views. Each findRequired call throws if the id is
   * missing from source, and castView throws if the view is of another type; the quoted text names
   * the field or method in that error.
   */
  @UiThread
  public SettingProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_owner_tv, "field 'ownerTv'", TextView.class);
    target.deviceIdTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_deviceid, "field 'deviceIdTv'", TextView.class);
    target.SnTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_sn, "field 'SnTv'", TextView.class);
    target.producerTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_producer, "field 'producerTv'", TextView.class);
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_product_type, "field 'productTypeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'titleTv'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'tvFirmwareVersion'", TextView.class);
    target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ipaddress, "field 'tvIp'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_macaddress, "field 'tvMac'", TextView.class);
    target.tvSDKVersion = Utils.findRequiredViewAsType(source, R.id.tv_sdk_version, "field 'tvSDKVersion'", TextView.class);
    target.productProduceBar = Utils.findRequiredViewAsType(source, R.id.product_producer_progress, "field 'productProduceBar'", ProgressBar.class);
    // Each reload view is looked up once and used twice: it is cast into the target field and
    // given the listener that calls the handler.
    view = Utils.findRequiredView(source, R.id.product_producer_reload, "field 'productProduceReload' and method 'onProduceReload'");
    target.productProduceReload = Utils.castView(view, R.id.product_producer_reload, "field 'productProduceReload'", TextView.class);
    productProduceReloadView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled on the main thread, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceReload();
      }
    });
    target.productTypeBar = Utils.findRequiredViewAsType(source, R.id.product_type_progress, "field 'productTypeBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.product_type_reload, "field 'productTypeReload' and method 'onProduceTypeReload'");
    target.productTypeReload = Utils.castView(view, R.id.product_type_reload, "field 'productTypeReload'", TextView.class);
    productTypeReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProduceTypeReload();
      }
    });
    target.firmwareBar = Utils.findRequiredViewAsType(source, R.id.firmware_version_progress, "field 'firmwareBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.firmware_reload, "field 'firmwareReload' and method 'onFirmwareReload'");
    target.firmwareReload = Utils.castView(view, R.id.firmware_reload, "field 'firmwareReload'", TextView.class);
    firmwareReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirmwareReload();
      }
    });
    // iprl is the IP row container that the activity hides for newer firmware.
    target.iprl = Utils.findRequiredViewAsType(source, R.id.ip_rl, "field 'iprl'", RelativeLayout.class);
    target.ipddressBar = Utils.findRequiredViewAsType(source, R.id.ip_progress, "field 'ipddressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ipaddress_reload, "field 'ipddressReload' and method 'onIpReload'");
    target.ipddressReload = Utils.castView(view, R.id.ipaddress_reload, "field 'ipddressReload'", TextView.class);
    ipReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIpReload();
      }
    });
    target.SnProduct = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_product_sn_rl, "field 'SnProduct'", RelativeLayout.class);
    // The back button is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Subclass bindings that override this must call super. A second call throws, because target is
   * set to null at the end.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the view tree.
    target.ownerTv = null;
    target.deviceIdTv = null;
    target.SnTv = null;
    target.producerTv = null;
    target.productTypeTv = null;
    target.titleTv = null;
    target.tvFirmwareVersion = null;
    target.tvIp = null;
    target.tvMac = null;
    target.tvSDKVersion = null;
    target.productProduceBar = null;
    target.productProduceReload = null;
    target.productTypeBar = null;
    target.productTypeReload = null;
    target.firmwareBar = null;
    target.firmwareReload = null;
    target.iprl = null;
    target.ipddressBar = null;
    target.ipddressReload = null;
    target.SnProduct = null;

    // Detaching each listener drops its captured reference to target.
    productProduceReloadView.setOnClickListener(null);
    productProduceReloadView = null;
    productTypeReloadView.setOnClickListener(null);
    productTypeReloadView = null;
    firmwareReloadView.setOnClickListener(null);
    firmwareReloadView = null;
    ipReloadView.setOnClickListener(null);
    ipReloadView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
