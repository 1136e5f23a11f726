/*
 * Screen that lists existing face users handed over through its intent; tapping one asks the
 * presenter to add the given face image to that user. The static startActivity packs the image id,
 * url and list into extras, and onCreate reads them back before building the list. The presenter
 * reports back through the HqFrsView callbacks. Success shows a toast and closes with a result,
 * and errors become toasts chosen by code substrings. The remaining callbacks do nothing here.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.widget.TextDescDialog;
import com.garviza.video.plugin.c314.setting.face_manage.FaceUserListAdapter;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.List;

public class AddExistUserActivity extends BaseActivity implements HqFrsView{

    private LinearLayoutManager mLayoutManager;
    private FaceUserListAdapter faceUserListAdapter;
    private List<UserFaceInfo> faceUserInfoList;
    private HQfrsPresenterImpl hQfrsPresenter;
    private String face_image_id;
    private String face_url;
    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmpty_view;
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    /**
     * The cast to Serializable throws at this point if the given list implementation is not
     * serializable. The three extra keys must match the ones read in onCreate.
     */
    public static void startActivity(Context context, String face_image_id, String face_url, List<UserFaceInfo> faceUserInfoList) {
        Intent intent = new Intent(context, AddExistUserActivity.class);
        intent.putExtra("face_image_id", face_image_id);
        intent.putExtra("face_url", face_url);
        intent.putExtra("face_user_list",(Serializable)faceUserInfoList);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_exist_user);
        // Must follow setContentView so that the bound views exist, and must come before msgTitle
        // or any other bound field is used.
        ButterKnife.bind(this);
        msgTitle.setText(R.string.add_exist_user_title);
        face_image_id = getIntent().getStringExtra("face_image_id");
        face_url = getIntent().getStringExtra("face_url");
        // This is an unchecked cast, and it is null if the screen is started without the extra.
        // initView then calls size on it, so launching through startActivity is required.
        faceUserInfoList = (List<UserFaceInfo>)getIntent().getSerializableExtra("face_user_list");
        // Created before initView because the item click listener calls it.
        hQfrsPresenter = new HQfrsPresenterImpl(this);
        initView();
    }

    public void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        faceUserListAdapter = new FaceUserListAdapter(this);

        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final UserFaceInfo userFaceInfo) {
                // Only the first face relation is counted, so each listed user must have at least
                // one.
                List<UserFaceInfo.FaceDetail> faceDetails = userFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
                // Ten faces is the cap. A user with 9 faces gets the add request; a user with 10
                // or more gets a refusal toast and no request.
                if(faceDetails.size()>=10){
                    ToastUtil.showToast(AddExistUserActivity.this,getResources().getString(R.string.unabled_add_this_user));
                }else{
                    //添加用户到同一个人
                    hQfrsPresenter.HQfrsAddFaceUsers(face_image_id,face_url,userFaceInfo.getUserFaceName());
                }
            }
        });

        // When the list is empty, only the empty view is shown. The recycler's visibility is
        // changed only in the non-empty branch and otherwise keeps its layout value.
        if(faceUserInfoList.size() <= 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
        } else {
            mEmpty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        faceUserListAdapter.setDataSet(faceUserInfoList);
        faceUserListAdapter.setShowNextArrow(false);
        mRecyclerView.setAdapter(faceUserListAdapter);
    }

    @Override
    public void showError(String err) {
        // Codes are checked as substrings in this order. An error containing "150004" or "150005"
        // gives the limit message, "150007" gives the non-compliant message, "3001" gives the
        // timeout message, and anything else gives the generic failure. err must not be null.
        if (err.contains("150004")||err.contains("150005")){
            ToastUtil.showToast(this, R.string.face_user_limit_failed);
        }else if (err.contains("150007")){
            ToastUtil.showToast(this, R.string.face_no_compliant);
        }else if (err.contains("3001")){
            ToastUtil.showToast(this, R.string.net_time_out_failed);
        }else{
            ToastUtil.showToast(this, R.string.add_face_failed);
        }
    }

    @Override
    public void showAddFaceUserView(String s) {
        ToastUtil.showToast(this,getResources().getString(R.string.add_face_success));
        // Closing goes through onClickBack, so success and the back button return the same result.
        onClickBack();
    }

    @OnClick(R.id.txt_exist_face_hint)
    public void existUserHint(){
        TextDescDialog.create(this).show();
    }

    /**
     * Always returns result code 1001 with ADD_FACE_RESULT true, whether or not a face was added.
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        Intent intent = new Intent();
        intent.putExtra("ADD_FACE_RESULT", true);
        setResult(1001, intent);
        finish();
    }

    /**
     * Presenter callbacks this screen does not use are left empty.
     */
    @Override
    public void showFaceUserList(List<UserFaceInfo> list) {

    }

    @Override
    public void showUpdateFaceUserView(String s) {

    }

    @Override
    public void showDeleteView(int i) {

    }

    @Override
    public void showDeleteImageView(List<String> list) {

    }

    @Override
    public void showSetFaceStatus(String s) {

    }

    @Override
    public void showHqfrsStatus(int i) {

    }
}
