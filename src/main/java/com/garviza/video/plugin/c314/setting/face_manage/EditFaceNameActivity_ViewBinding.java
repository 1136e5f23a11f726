/*
 * Wires the edit-face-name screen's views to its activity. The constructor looks up each view
 * under source, stores it in the activity's fields and attaches click listeners that forward to
 * the activity's handler methods. unbind undoes all of this. Views that take clicks are also kept
 * in private fields so their listeners can be removed later. Construction needs the inflated
 * layout under source, and unbind may run only once, because a second call throws.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.view.CircleImageView;

/**
 * T is the activity whose package-visible fields receive the views. It is held here until unbind
 * clears it.
 */
public class EditFaceNameActivity_ViewBinding<T extends EditFaceNameActivity> implements Unbinder {
  protected T target;

  /**
   * These keep each clickable view after construction so unbind can detach its listener. The back
   * button is kept here even though the activity has no field for it.
   */
  private View txtUserFaceNameView;
  private View cirUserFaceImageView;
  private View txtAddFaceView;
  private View txtDelFaceView;
  private View txtEnsureFaceView;
  private View imgEditImageView;
  private View imgTitlebarLeftView;

  @UiThread
  public EditFaceNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type. The quoted text names the field in that error.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_user_face_name, "field 'txtUserFaceName' and method 'editUserFaceName'");
    target.txtUserFaceName = Utils.castView(view, R.id.txt_user_face_name, "field 'txtUserFaceName'", TextView.class);
    txtUserFaceNameView = view;
    // DebouncingOnClickListener is ButterKnife's click wrapper that drops repeat clicks arriving
    // in quick succession, so a double tap reaches editUserFaceName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserFaceName();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_face_image, "field 'cirUserFaceImage' and method 'onShowFace'");
    target.cirUserFaceImage = Utils.castView(view, R.id.circle_face_image, "field 'cirUserFaceImage'", CircleImageView.class);
    cirUserFaceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFace();
      }
    });
    target.gridAllFace = Utils.findRequiredViewAsType(source, R.id.grid_user_face_icon, "field 'gridAllFace'", GridView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_face, "field 'txtAddFace' and method 'addFace'");
    target.txtAddFace = Utils.castView(view, R.id.txt_add_face, "field 'txtAddFace'", TextView.class);
    txtAddFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_del_face, "field 'txtDelFace' and method 'showDeleteFaceView'");
    target.txtDelFace = Utils.castView(view, R.id.txt_del_face, "field 'txtDelFace'", TextView.class);
    txtDelFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFaceView();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ensure_face, "field 'txtEnsureFace' and method 'completeDelFace'");
    target.txtEnsureFace = Utils.castView(view, R.id.txt_ensure_face, "field 'txtEnsureFace'", TextView.class);
    txtEnsureFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeDelFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEditImage' and method 'onClickEdit'");
    target.imgEditImage = Utils.castView(view, R.id.img_title_right, "field 'imgEditImage'", ImageView.class);
    imgEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    // The back button binds only a method, so no target field is set and unbind has none to clear.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    imgTitlebarLeftView = view;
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
    // A null target means unbind already ran. The check turns a second call into an
    // IllegalStateException instead of a null dereference below.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.txtUserFaceName = null;
    target.cirUserFaceImage = null;
    target.gridAllFace = null;
    target.txtAddFace = null;
    target.txtDelFace = null;
    target.txtEnsureFace = null;
    target.imgEditImage = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener holds the
    // activity and the views may outlive the binding.
    txtUserFaceNameView.setOnClickListener(null);
    txtUserFaceNameView = null;
    cirUserFaceImageView.setOnClickListener(null);
    cirUserFaceImageView = null;
    txtAddFaceView.setOnClickListener(null);
    txtAddFaceView = null;
    txtDelFaceView.setOnClickListener(null);
    txtDelFaceView = null;
    txtEnsureFaceView.setOnClickListener(null);
    txtEnsureFaceView = null;
    imgEditImageView.setOnClickListener(null);
    imgEditImageView = null;
    imgTitlebarLeftView.setOnClickListener(null);
    imgTitlebarLeftView = null;

    // Clearing target last is what makes the guard above reject the next call.
    this.target = null;
  }
}
