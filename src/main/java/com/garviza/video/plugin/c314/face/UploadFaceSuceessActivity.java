/*
 * Shows a just-uploaded face image and lets the user name it, then registers that face as a user
 * through the HQfrs presenter. onCreate binds the views, builds both presenters and reads the
 * UserFaceModel extra. initView then draws the local image. onResume either locks the name field
 * to the model's preset name or asks the presenter for existing face users, whose names fill the
 * LabelsView as quick picks. Saving, by the button or the keyboard's done action, runs
 * setAddUserFace, and the presenter callbacks toast the outcome and finish. The model field is
 * shared by all of these steps and is dereferenced from initView onward.
 */
package com.garviza.video.plugin.c314.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.presenter.IDevMsgIdxAbsPresenter;
import com.garviza.video.plugin.c314.cloudsd.presenter.IGetDevMsgIdxAbsPresenterImpl;
import com.garviza.video.plugin.c314.cloudsd.view.GetDevMsgIdxAbsView;
import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.garviza.video.plugin.c314.face.wigdet.FaceGuideDialog;
import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.view.CircleImageView;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 上传人脸成功界面
 */
public class UploadFaceSuceessActivity extends BaseActivity implements
		GetDevMsgIdxAbsView, HqFrsView , TextView.OnEditorActionListener{
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.txt_no_face_name)
    TextView txtNoFaceName;
	@BindView(R.id.circle_face_image)
	CircleImageView imgFaceUrl;
	@BindView(R.id.edt_user_face_name)
	EditText editFaceName;
	@BindView(R.id.btn_save_face_name)
	Button btnSaveFaceName;
	@BindView(R.id.labels)
	LabelsView labelsView;
	/**
	 * Drives the face-user list fetch and the add request; its results come back through the
	 * HqFrsView callbacks below.
	 */
	private HQfrsPresenterImpl hQfrsPresenter;
	/**
	 * Read from the intent in onCreate, then used again in onResume, on save and in the
	 * add-success callback.
	 */
	private UserFaceModel addUserFace;
    /**
     * Both lists are rebuilt on each showFaceUserList call, with one entry per returned user in
     * the same order.
     */
    private List<String> nameList;
    private List<String> faceUserIds;
	private IDevMsgIdxAbsPresenter  iGetDevMsgAbxIdsPresenter;

	/**
	 * Puts the model under the key that onCreate reads back with getSerializableExtra, so the two
	 * key strings must match.
	 */
	public static void startActivity(Context context, String deviceId, UserFaceModel userFaceModel) {
		Intent intent = new Intent(context, UploadFaceSuceessActivity.class);
		intent.putExtra("device_id",deviceId);
		intent.putExtra("user_face_model", userFaceModel);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_face_suceess);
		ButterKnife.bind(this);
		iGetDevMsgAbxIdsPresenter = new IGetDevMsgIdxAbsPresenterImpl(this);
		hQfrsPresenter = new HQfrsPresenterImpl(this);
		msgTitle.setText(getResources().getString(R.string.upload_face_success));
		// Read after the views are bound and before initView, which dereferences it.
		addUserFace= (UserFaceModel) getIntent().getSerializableExtra("user_face_model");
		initView();
	}

	public void initView() {
		// The bitmap is decoded here, before the file is deleted at the end of this method;
		// swapping the two steps would leave nothing to decode.
		imgFaceUrl.setImageBitmap(BitmapFactory.decodeFile(addUserFace.getFaceLocalPath()));
		labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
			@Override
			public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
				// Tapping a label copies its name into the field and puts the caret at its end,
				// for example after the 4th character for a 4-letter name.
				editFaceName.setText((String)data);
				editFaceName.setSelection(((String)data).length());
			}
		});

		FileUtils.deleteFile(addUserFace.getFaceLocalPath());

	}


	@Override
	protected void onResume() {
		super.onResume();
		editFaceName.setOnEditorActionListener(this);
		// Runs on every resume, so when there is no preset name the user list is fetched again
		// each time the screen returns.
		if (TextUtils.isEmpty(addUserFace.getFace_user_name())){
			hQfrsPresenter.getFaceUserList();
		}else {
			// With a preset name the field becomes fixed and the name picks and their caption are
			// hidden.
			editFaceName.setText(addUserFace.getFace_user_name());
			editFaceName.setFocusable(false);
			labelsView.setVisibility(View.GONE);
			txtNoFaceName.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.img_titlebar_left)
	public void onClickBack(){
		onBackPressed();
	}

	@OnClick(R.id.btn_save_face_name)
	public void onClickSave(){
		setAddUserFace();
	}

	@OnClick(R.id.txt_face_guide)
	public void onClickGuide(){
		FaceGuideDialog.create(this).show();
	}


	public void setAddUserFace(){
		// The name is trimmed before the checks: "  Anna " becomes "Anna", 4 characters, which
		// passes. A 9-character name, or one made only of spaces, is rejected with a toast and
		// nothing is sent.
		String userEditFaceName=editFaceName.getText().toString().trim();
		if (userEditFaceName.length()>8){
			ToastUtil.showToast(UploadFaceSuceessActivity.this,getResources().getString(R.string.face_name_max_char));
		}else if (userEditFaceName.length() == 0){
			ToastUtil.showToast(UploadFaceSuceessActivity.this, getResources().getString(R.string.set_name_min_tip));
		}else {
			hQfrsPresenter.HQfrsAddFaceUsers(addUserFace.getFace_image_id(),addUserFace.getFace_url(),userEditFaceName);
		}
	}



	@Override
	public void getDevMsgAbxIdsSuccess(List<DevMsgAbxIdsModel> result) {
		// The labels and their caption show only for a non-empty list. At 10 or more entries the
		// field is also locked with the limit hint.
		labelsView.setVisibility(result!=null && result.size()>0 ? View.VISIBLE : View.GONE);
		txtNoFaceName.setVisibility(result!=null && result.size()>0 ? View.VISIBLE : View.GONE);
		if (result != null && result.size() >= 10){
			editFaceName.setHint(getResources().getString(R.string.face_max_10));
			editFaceName.setFocusable(false);
		}
	}

	@Override
	public void getDevMsgAbxIdsFailed(String errorMsg) {
		labelsView.setVisibility(View.GONE);
		txtNoFaceName.setVisibility(View.GONE);
	}

	@Override
	public void showError(String err) {
		// Matched by substring on the error text and checked in this order; any text that matches
		// none of the codes gets the generic add-failure toast.
		if (err.contains("150004") || err.contains("150005")){
			ToastUtil.showToast(UploadFaceSuceessActivity.this,R.string.face_user_limit_failed);
		}else if (err.contains("150007")){
			ToastUtil.showToast(UploadFaceSuceessActivity.this, R.string.face_no_compliant);
		}else if (err.contains("3001")){
			ToastUtil.showToast(UploadFaceSuceessActivity.this, R.string.net_time_out_failed);
		}else {
			ToastUtil.showToast(UploadFaceSuceessActivity.this, R.string.add_face_failed);
		}
	}

	@Override
	public void showSetFaceStatus(String string) {

	}

	@Override
	public void showHqfrsStatus(int status) {

	}

	@Override
	public void showFaceUserList(List<UserFaceInfo> result) {
		nameList = new ArrayList<>();
		faceUserIds = new ArrayList<>();
		for (UserFaceInfo entry : result) {
			// Takes the id from the first relation of each entry.
			faceUserIds.add(entry.getUserFaceRelationList().get(0).getUserFaceId());
			String faceName;
			// Users with an empty name are listed under the stranger label instead.
			if (TextUtils.isEmpty(entry.getUserFaceName())){
				faceName = getResources().getString(R.string.stranger);
			}else {
				faceName = entry.getUserFaceName();
			}
			nameList.add(faceName);
		}
		labelsView.setVisibility(nameList!=null && nameList.size()>0 ? View.VISIBLE : View.GONE);
		txtNoFaceName.setVisibility(nameList!=null && nameList.size()>0 ? View.VISIBLE : View.GONE);
		// At 10 or more users only the first 10 names are shown and the field is locked; for
		// example, 12 users give labels for indices 0 to 9.
		if (nameList.size() >= 10){
			editFaceName.setHint(getResources().getString(R.string.face_max_10));
			editFaceName.setFocusable(false);
			labelsView.setLabels(nameList.subList(0,10));
		}else {
			labelsView.setLabels(nameList);
		}
	}


	@Override
	public void showDeleteImageView(List<String> fieldUserIds) {

	}

	@Override
	public void showDeleteView(int faceId) {

	}

	@Override
	public void showUpdateFaceUserView(String faceUserId) {
		ToastUtil.showToast(UploadFaceSuceessActivity.this,getResources().getString(R.string.update_face_success));
		finish();
	}

	@Override
	public void showAddFaceUserView(String userId) {
		ToastUtil.showToast(UploadFaceSuceessActivity.this,getResources().getString(R.string.add_face_success));
		// The model is posted on the default EventBus only when it came with a preset name, which
		// is the case where onResume locked the field.
		if (!TextUtils.isEmpty(addUserFace.getFace_user_name())){
			EventBus.getDefault().post(addUserFace);
		}
		finish();
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE){
			setAddUserFace();
		}
		// Returns true for every action id, so other editor actions are consumed too without
		// saving.
		return true;

	}
}
