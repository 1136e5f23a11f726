/*
 * Binds BindAccActivity's view fields and click handlers to views found under source, and undoes
 * it in unbind. The constructor looks up required views by id, assigns edtAcc, edtPwd and
 * btnCommit, and attaches debouncing listeners that call onClickCommit and onClickTitleBack on the
 * target. The two clicked views are kept in fields so unbind can remove their listeners. unbind
 * works once; a second call throws.
 */
package com.zendanor.video.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class BindAccActivity_ViewBinding<T extends BindAccActivity> implements Unbinder {

    protected T target;

    /**
     * The btn_next view, kept so unbind can detach its listener.
     */
    private View view2131230830;
    /**
     * The btn_back view, kept for the same reason.
     */
    private View view2131230796;

    @UiThread
    public BindAccActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.edtAcc = Utils.findRequiredViewAsType(source, R.id.et_acc, "field 'edtAcc'", EditText.class);
        target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'edtPwd'", EditText.class);
        // One lookup serves both the btnCommit field and the onClickCommit handler.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnCommit' and method 'onClickCommit'");
        target.btnCommit = Utils.castView(view, R.id.btn_next, "field 'btnCommit'", Button.class);
        view2131230830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickTitleBack'");
        view2131230796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTitleBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so repeating it fails fast instead of
        // dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtAcc = null;
        target.edtPwd = null;
        target.btnCommit = null;

        view2131230830.setOnClickListener(null);
        view2131230830 = null;
        view2131230796.setOnClickListener(null);
        view2131230796 = null;

        // Cleared last so the guard above trips on any later unbind call.
        this.target = null;
    }
}
