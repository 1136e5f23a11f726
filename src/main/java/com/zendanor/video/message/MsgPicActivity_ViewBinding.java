/*
 * Connects MsgPicActivity's annotated fields and click handlers to the inflated layout. The
 * constructor finds each required view by id, assigns the two PhotoViews, the prompt text and the
 * close icon, and attaches click listeners that forward to the activity's methods. It keeps the
 * clicked views in fields so unbind can detach their listeners, null the activity's view fields
 * and drop the target. Calling unbind a second time throws IllegalStateException.
 */
package com.zendanor.video.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

import uk.co.senab.photoview.PhotoView;

public class MsgPicActivity_ViewBinding<T extends MsgPicActivity> implements Unbinder {
  protected T target;

  private View view2131231666;

  private View view2131231151;

  private View view2131230796;

  private View view2131231283;

  @UiThread
  public MsgPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, when the id is absent or holds a view of another type.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_pic, "field 'mPhotoView'", PhotoView.class);
    target.mVerticalPhotoView = Utils.findRequiredViewAsType(source, R.id.pv_msg_vertical_pic, "field 'mVerticalPhotoView'", PhotoView.class);
    // This view is both a field and a click source: it is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tvOpenCloud' and method 'onClcikOpenCloud'");
    target.tvOpenCloud = Utils.castView(view, R.id.tv_open_cloud, "field 'tvOpenCloud'", TextView.class);
    view2131231666 = view;
    // DebouncingOnClickListener drops clicks that come too soon after one being handled, so rapid
    // taps run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikOpenCloud();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del_buy_cloud, "field 'imgDelTextHint' and method 'onHideTextHint'");
    target.imgDelTextHint = Utils.castView(view, R.id.img_del_buy_cloud, "field 'imgDelTextHint'", ImageView.class);
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideTextHint();
      }
    });
    // The back button and the root layout are bound for clicks only; both finish the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_pic_rl, "method 'onClickDismiss'");
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;
    target.mVerticalPhotoView = null;
    target.tvOpenCloud = null;
    target.imgDelTextHint = null;

    view2131231666.setOnClickListener(null);
    view2131231666 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;

    this.target = null;
  }
}
