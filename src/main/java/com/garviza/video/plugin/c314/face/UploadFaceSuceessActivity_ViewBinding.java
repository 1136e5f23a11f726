/*
 * Connects the activity's annotated fields and click methods to views in the given root view, in
 * the form ButterKnife binding classes take. The constructor looks up each required view and
 * stores it in the target's field. For the three clickable views it also keeps the view and
 * attaches a DebouncingOnClickListener that calls the target's handler. unbind reverses this: it
 * nulls the target's fields, detaches and drops the three listeners, then clears target, so it can
 * succeed only once per binding.
 */
package com.garviza.video.plugin.c314.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.zendanor.video.view.CircleImageView;
import com.donkingliang.labels.LabelsView;

/**
 * UploadFaceSuceess绑定
 *
 */
public class UploadFaceSuceessActivity_ViewBinding<T extends UploadFaceSuceessActivity> implements Unbinder {
    protected T target;

    private View saveFaceNameView;
    private View backView;
    private View guideView;

    /**
     * Each findRequired call throws if the id is missing from source, or, for the typed calls, if
     * the view is of another class; the description string names the field or method in that
     * error.
     */
    @UiThread
    public UploadFaceSuceessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.txtNoFaceName = Utils.findRequiredViewAsType(source, R.id.txt_no_face_name, "field 'txtNoFaceName'", TextView.class);
        target.imgFaceUrl = Utils.findRequiredViewAsType(source, R.id.circle_face_image, "field 'imgFaceUrl'", CircleImageView.class);
        target.editFaceName = Utils.findRequiredViewAsType(source, R.id.edt_user_face_name, "field 'editFaceName'", EditText.class);
        // The save button is looked up once and serves both as the btnSaveFaceName field and as
        // the holder of the listener that calls onClickSave.
        View view = Utils.findRequiredView(source, R.id.btn_save_face_name, "field 'btnSaveFaceName' and method 'onClickSave'");
        target.btnSaveFaceName = Utils.castView(view, R.id.btn_save_face_name, "field 'btnSaveFaceName'", Button.class);
        saveFaceNameView = view;
        // Debouncing drops a click that follows another too quickly, so a fast double tap does not
        // send two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClickSave();
            }
        });

        target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_face_guide, "method 'onClickGuide'");
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClickGuide();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so unbind must be called at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.msgTitle = null;
        target.txtNoFaceName = null;
        target.imgFaceUrl = null;
        target.editFaceName = null;
        target.btnSaveFaceName = null;
        target.labelsView = null;
        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // target.
        saveFaceNameView.setOnClickListener(null);
        saveFaceNameView = null;
        backView.setOnClickListener(null);
        backView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        this.target = null;
    }
}
