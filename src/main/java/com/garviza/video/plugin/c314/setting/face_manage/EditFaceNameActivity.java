/*
 * Screen for one person's face record that shows the name and face photos and lets the user rename
 * the person, add photos through the camera screen, and delete photos. The device id, the record
 * and the list of all names come from the launch intent. Every method works on the first relation
 * of that record as its single photo list. Changes go through the face presenter, which calls back
 * into the HqFrsView methods here; those update the local record and rebuild the grid adapter.
 * Added photos arrive as EventBus events on the main thread, and a successful rename is also
 * pushed to the smart-home manager.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.face.UploadCaremaActivity;
import com.garviza.video.plugin.c314.face.model.UserFaceModel;
import com.garviza.video.plugin.c314.setting.utils.MobileInfoUtils;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.view.CircleImageView;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFaceNameActivity extends BaseActivity implements HqFrsView {
    /***
     * title显示人脸名称
     */
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    /***
     * 显示圆形人脸头像
     */
    @BindView(R.id.circle_face_image)
    CircleImageView  cirUserFaceImage;

    /***
     * 图片编辑按钮
     */
    @BindView(R.id.img_title_right)
    ImageView imgEditImage ;

    /***
     * 人脸名称
     */
    @BindView(R.id.txt_user_face_name)
    TextView txtUserFaceName;

    /**
     * Grid of the person's photos. setAdapter replaces its adapter each time the photo list or the
     * delete mode changes.
     */
    @BindView(R.id.grid_user_face_icon)
    GridView gridAllFace;

    /***
     * 添加人脸
     */
    @BindView(R.id.txt_add_face)
    TextView txtAddFace;

    /***
     * 删除人脸
     */
    @BindView(R.id.txt_del_face)
    TextView txtDelFace;

    /***
     * 完成
     */
    @BindView(R.id.txt_ensure_face)
    TextView txtEnsureFace;

    private HQfrsPresenterImpl hQfrsPresenter;
    /**
     * Record from the intent. Photos are always read from the first relation's face detail list,
     * so the record needs at least one relation.
     */
    private UserFaceInfo mUserFaceInfo;
    private EditFaceNameAdapter editFaceNameAdapter;
    /**
     * Names of every person, used by the rename dialog to reject a name that is already taken.
     */
    private ArrayList<String> userFaceNames;

    /**
     * First photo's address without a scheme. It stays empty when there are no photos, which
     * selects the default avatar.
     */
    String face_url = "";

    private String mDeviceID;
    /**
     * True while delete mode is on. It is passed to each new adapter so a rebuilt grid keeps its
     * delete marks.
     */
    private boolean isDeleteing = false;

    @OnClick(R.id.img_back_left)
    void onClickBack(){finish();}

    @OnClick(R.id.img_title_right)
    void onClickEdit(){}

    @OnClick(R.id.txt_show_face)
    void onShowFace(){FaceShowActivity.startActivity(this,face_url);}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_face_name);
        // Paired with the unregister call in onDestroy. While registered, addFaceUserSuccess
        // receives UserFaceModel events.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // These keys must match the ones written by startActivity.
        mDeviceID = getIntent().getStringExtra("device_id");
        mUserFaceInfo = (UserFaceInfo)getIntent().getSerializableExtra("current_user_face");
        userFaceNames = getIntent().getStringArrayListExtra("all_user_names");
        hQfrsPresenter = new HQfrsPresenterImpl(this);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFaceUserSuccess(UserFaceModel userFaceModel){
        // The new photo is appended to the local record instead of being reloaded, so the grid and
        // buttons are recomputed here.
        List<UserFaceInfo.FaceDetail> faceDetailList = mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
        UserFaceInfo.FaceDetail faceDetail = new UserFaceInfo.FaceDetail();
        faceDetail.setFaceUrl(userFaceModel.getFace_url());
        faceDetail.face_image_id = userFaceModel.getFace_image_id();
        faceDetailList.add(faceDetail);
        // The limit is ten photos. With 9 photos, adding one gives 10, so addEnable becomes false,
        // the button shows the max-number text, and addFace returns early.
        addEnable = faceDetailList.size() < 10 ? true : false;
        txtAddFace.setText( !addEnable ? getResources().getString(R.string.add_face_max_num): getResources().getString(R.string.add_face));
        setAdapter(isDeleteing);
        // Delete is enabled only with two or more photos, so the last photo cannot be removed from
        // this screen.
        if(faceDetailList.size() > 1){
            txtDelFace.setAlpha(1f);
            txtDelFace.setEnabled(true);
        }else{
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
        }

    }

    public  void setAdapter(Boolean isDeleteing){
        // A new adapter is built on every call, so the delete listener has to be attached again
        // each time.
        editFaceNameAdapter = new EditFaceNameAdapter(this);
        editFaceNameAdapter.setDataSet(mUserFaceInfo,isDeleteing);
        gridAllFace.setAdapter(editFaceNameAdapter);
        editFaceNameAdapter.setOnDeleteImageListener(new EditFaceNameAdapter.OnDeleteImageListener() {
            @Override
            public void onDelete(String faceImageId) {
                List<String> faceimageIds = new ArrayList<>();
                faceimageIds.add(faceImageId);
                // One id is sent per request. The result comes back through showDeleteImageView or
                // showError.
                hQfrsPresenter.deleteFaceImage(faceimageIds);
            }
        });

        // This makes the same button swap as showDeleteFaceView and completeDelFace, so the
        // buttons match the adapter's mode after a rebuild.
        if(isDeleteing){
            txtDelFace.setVisibility(View.GONE);
            txtEnsureFace.setVisibility(View.VISIBLE);
        }else{
            txtDelFace.setVisibility(View.VISIBLE);
            txtEnsureFace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Displayed name, also passed to the camera screen and the rename dialog, and updated after a
     * successful rename.
     */
    String userfaceName;
    /***
     * 初始化界面
     */
    public void initViews(){

        // An empty stored name shows a fixed fallback label instead.
        userfaceName = TextUtils.isEmpty(mUserFaceInfo.getUserFaceName())? "陌生人" : mUserFaceInfo.getUserFaceName();
        msgTitle.setText(userfaceName);

        txtUserFaceName.setText(userfaceName);
        setAdapter(isDeleteing);

        gridAllFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = "";
                List<UserFaceInfo.FaceDetail> faceDetailList = mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
                if(!faceDetailList.isEmpty()) {
                    url = faceDetailList.get(position+1).getFaceUrl();
                }
                FaceShowActivity.startActivity(EditFaceNameActivity.this,url);
            }
        });

        List<UserFaceInfo.FaceDetail> faceDetailList = mUserFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList();
        // This is the same ten-photo rule as in addFaceUserSuccess, applied to the list as it
        // arrived in the intent.
        addEnable = faceDetailList.size() < 10 ? true : false;
        txtAddFace.setText( !addEnable ? getResources().getString(R.string.add_face_max_num): getResources().getString(R.string.add_face));

        if(!faceDetailList.isEmpty()) {
            face_url = faceDetailList.get(0).getFaceUrl();
        }
        if (face_url.isEmpty()){
            cirUserFaceImage.setImageResource(R.drawable.upload_face_default);
        }else {
            String face_url2 = "http://"+face_url;

            Glide.with(VelravikApplication.mContext).load(face_url2)
                    .into(cirUserFaceImage);


        }

        if(faceDetailList.size() > 1){
            txtDelFace.setAlpha(1f);
            txtDelFace.setEnabled(true);
        }else{
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
        }

    }

    /**
     * Static, so the value is shared by every instance of this activity. It is recomputed from the
     * photo count on open, on add and on delete.
     */
    private static boolean addEnable = true;
    /**
     * 添加人脸
     */
    @OnClick(R.id.txt_add_face)
    public void addFace(){
        if(!addEnable)
            return;
        requestPermission();
    }

    /**
     * 重命名
     */
    @OnClick(R.id.txt_user_face_name)
    public void editUserFaceName(){
        // The rename targets the user face id of the first relation. The presenter's reply arrives
        // in showUpdateFaceUserView.
        showEditNameWindow(mUserFaceInfo.getUserFaceRelationList().get(0).getUserFaceId());
    }

    /**
     * 删除
     */
    @OnClick(R.id.txt_del_face)
    public  void showDeleteFaceView(){
        // Delete icons are shown directly on the existing grid children without rebuilding the
        // adapter. isDeleteing keeps the mode if the adapter is rebuilt later.
        isDeleteing = true;
        txtDelFace.setVisibility(View.GONE);
        txtEnsureFace.setVisibility(View.VISIBLE);
        for (int i = 0; i < editFaceNameAdapter.getCount(); i++) {
            ImageView deleteFaceImg = gridAllFace.getChildAt(i).findViewById(R.id.img_delete);
            deleteFaceImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消删除
     */
    @OnClick(R.id.txt_ensure_face)
    public void completeDelFace(){
        // Also called from showDeleteImageView once one photo or fewer is left, which ends delete
        // mode automatically.
        isDeleteing = false;
        txtDelFace.setVisibility(View.VISIBLE);
        txtEnsureFace.setVisibility(View.GONE);
        for (int i = 0; i < editFaceNameAdapter.getCount(); i++) {
            ImageView deleteFaceImg = gridAllFace.getChildAt(i).findViewById(R.id.img_delete);
            deleteFaceImg.setVisibility(View.GONE);
        }
    }



    /**
     * Writes the extras that onCreate reads back under the same keys.
     */
    public static void startActivity(Context context, String deviceID , UserFaceInfo userFaceInfo, ArrayList<String> faceUserNames){
        Intent intent = new Intent(context, EditFaceNameActivity.class);
        intent.putExtra("device_id",deviceID);
        intent.putExtra("current_user_face",userFaceInfo);
        intent.putStringArrayListExtra("all_user_names",faceUserNames);
        context.startActivity(intent);
    }


    private final int GET_PERMISSION_REQUEST = 1001;

    private void requestPermission() {
        // Runtime permission checks apply from API 23. Below that, permissions are granted at
        // install, so the camera screen opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            // Both storage and camera permissions are required, and both are requested if either
            // is missing. The single | evaluates both checks.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    | ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            } else {
                UploadCaremaActivity.startActivity(this, mDeviceID,userfaceName);
            }
        }else{
            UploadCaremaActivity.startActivity(this, mDeviceID,userfaceName);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == GET_PERMISSION_REQUEST){
            // Counts denied permissions. The camera screen opens only when none were denied.
            int k = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    k++;
                }
            }
            if(k == 0){
                UploadCaremaActivity.startActivity(this, mDeviceID,userfaceName);
            }else {
                // Android returns false here after the user chooses not to be asked again, so the
                // app opens its settings page. Otherwise a denial toast is shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //引导用户到设置中去进行设置
                    MobileInfoUtils.jumpSettingPermission(this);
                } else {
                    ToastUtil.showToast(this, R.string.permission_deny);
                }
            }
        }
    }

    /***
     * 编辑名称
     */
    private void showEditNameWindow(final String usertid) {
        EditDialog editDialog = EditDialog.create(EditFaceNameActivity.this);
        editDialog.setMessage(getResources().getString(R.string.ir_face_edit));
        editDialog.setDialogAttributes(Gravity.BOTTOM,userfaceName);
        editDialog.show();

        editDialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View v, EditDialog.BUTTON button, String text) {

                if (button == EditDialog.BUTTON.OK) {
                    // The checks run in this order: more than 8 characters, empty, same as the
                    // current name, and name already taken. Only input that passes all of them is
                    // dismissed and sent.
                    if(text.length() > 8){
                        ToastUtil.showToast(EditFaceNameActivity.this,
                                EditFaceNameActivity.this.getResources().getString(R.string.face_name_max_char));
                        return;
                    }
                    // A zero byte length means the text is empty.
                    if (text.getBytes().length == 0) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                        return;
                    }
                    // The comparison ignores case, so "Ann" to "ann" closes the dialog without a
                    // request. The taken-name check below is case-sensitive.
                    if(userfaceName.equalsIgnoreCase(text)){
                        dialog.dismiss();
                        return;
                    }
                    if(userFaceNames.contains(text)){
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.rename_face_unabled);
                        return ;
                    }
                    dialog.dismiss();
                    hQfrsPresenter.HQfrsUpdateFaceUser(usertid,text);
                }else if(button == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }

            }
        });
    }

    @Override
    public void showError(String error) {
        String err = "";
        // Error text containing "3001" shows the network-timeout message. Any other error shows
        // the delete-failure message, whichever request failed.
        if (error.contains("3001")) {
            err = getResources().getString(R.string.net_time_out_failed);
        } else {
            err = getResources().getString(R.string.delete_user_face_image_failed);
        }
        ToastUtil.showToast(EditFaceNameActivity.this, err);
    }

    /**
     * These presenter callbacks have no effect on this screen.
     */
    @Override
    public void showFaceUserList(List<UserFaceInfo> userFaceInfoList) {
    }

    @Override
    public void showHqfrsStatus(int hqfrsStatus) {
    }

    @Override
    public void showAddFaceUserView(String userface_id) {
    }

    @Override
    public void showDeleteView(int result) {
    }

    @Override
    public void showUpdateFaceUserView(String new_name) {
        msgTitle.setText(new_name);
        txtUserFaceName.setText(new_name);
        userfaceName = new_name;
        // Mirrors the new name to the smart-home side, using the first relation's user face id as
        // the item id.
        modifyHuaweiFaceName(mUserFaceInfo.getUserFaceRelationList().get(0).getUserFaceId(), new_name);
    }

    @Override
    public void showSetFaceStatus(String string) {

    }

    @Override
    public void showDeleteImageView(List<String> faceimage_ids) {
        // Collects the photos whose image id matches any returned id, ignoring case, and then
        // removes them all in one step.
        List<UserFaceInfo.UserFaceRelation> relationList = mUserFaceInfo.getUserFaceRelationList();
        List<UserFaceInfo.FaceDetail> faceDetailList = relationList.get(0).getFaceDetailList();
        List<UserFaceInfo.FaceDetail> deleteList = new ArrayList<>();
        for(UserFaceInfo.FaceDetail faceDetail : faceDetailList){
            for(String faceId : faceimage_ids){
                if(faceDetail.face_image_id.equalsIgnoreCase(faceId)){
                    deleteList.add(faceDetail);
                }
            }
        }

        // removeAll changes the list owned by the record, so the two setters below store the same
        // objects again.
        faceDetailList.removeAll(deleteList);
        relationList.get(0).setFaceDetailList(faceDetailList);
        mUserFaceInfo.setUserFaceRelationList(relationList);

        addEnable = faceDetailList.size() < 10 ? true : false;
        txtAddFace.setText( !addEnable ? getResources().getString(R.string.add_face_max_num): getResources().getString(R.string.add_face));

        // With two or more photos left, the buttons stay as they are. With one or none, delete is
        // disabled and delete mode ends before the grid is rebuilt.
        if(faceDetailList.size() >1 ){

        }else {
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
            completeDelFace();
        }

        // This runs after completeDelFace, so when one photo is left the rebuilt grid is in normal
        // mode.
        setAdapter(isDeleteing);



    }



    //修改人名
    private void modifyHuaweiFaceName(String itemId,String newName){
        // The result is only logged. The local name has already changed whether this call succeeds
        // or fails.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).modifyFaceName(VelravikApplication.get().getHuaweiDeviceId(), itemId, newName, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtil.e("SmarthomeManager2","modifyHuaweiFaceName : i : "+code+" s: "+msg+" s1 : "+data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                LogUtil.e("SmarthomeManager2","modifyHuaweiFaceName onFailure: i : "+code+" s: "+msg+" s1 : "+data);
            }
        });


    }
}
