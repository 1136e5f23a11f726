/*
 * Binds the required splayer view from source into the fragment's splayer field and keeps the
 * fragment in target so unbind can clear it; subclasses add their own views on top of this.
 */
package com.zendanor.video.device.videotype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.player.SPlayer;

public class BaseVideoFragment_ViewBinding<T extends BaseVideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BaseVideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.splayer = Utils.findRequiredViewAsType(source, R.id.splayer, "field 'splayer'", SPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splayer = null;

    this.target = null;
  }
}
