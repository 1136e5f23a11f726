/*
 * Shows a device's face users in a swipeable list and keeps it in step with a presenter that
 * reports back through the HqFrsView callbacks. The list is fetched on every start and arrives in
 * showFaceUserList. That method swaps the adapter data, rebuilds the names passed to the edit
 * screen and caps adding at ten users. A tap opens the edit screen. A swipe offers delete, which
 * after confirmation is sent both to the presenter and to the smart-home manager. The add button
 * checks camera and storage permissions before opening the capture screen.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.face.UploadCaremaActivity;
import com.garviza.video.plugin.c314.setting.utils.MobileInfoUtils;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.ErrorDialog;
import com.zendanor.video.util.ToastUtil;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the face users of a device and lets them be added, edited or deleted.
 */
public class FaceManangeActivity extends BaseActivity implements HqFrsView {
  @BindView(R.id.tv_titlebar_title) TextView msgTitle;
  @BindView(R.id.recyclerview_faceuser) SwipeMenuRecyclerView mRecyclerView;
  @BindView(R.id.empty_view) TextView mEmpty_view;
  @BindView(R.id.ll_hqfrs_status) LinearLayout linearLayout;
  @BindView(R.id.txt_add_face) TextView txtAddFace;

  /**
   * Created with this activity as its view. Its results return through the show* callbacks.
   */
  private HQfrsPresenterImpl hQfrsPresenter;
  private LinearLayoutManager mLayoutManager;
  private FaceUserListAdapter faceUserListAdapter;
  /**
   * Starts empty so the adapter has a list before the first fetch. Each showFaceUserList replaces
   * it, and its size gates the add button at ten.
   */
  private List<UserFaceInfo> faceUserInfoList = new ArrayList<>();
  private UserFaceInfo testAddFace;
  private String mDeivceId;
  /**
   * Set only by showUpdateFaceUserView. Once it exists, showFaceUserList dismisses it and notifies
   * the adapter for a non-empty list.
   */
  private ErrorDialog errorDialog;
  /**
   * Null until the first list arrives. A row tap before then passes null to the edit screen.
   */
  private ArrayList<String> faceUserNames;

  @OnClick(R.id.img_titlebar_left) void onClickBack(){
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_face_manange);
    // Binding must come before any @BindView field is used, including msgTitle on the next line.
    ButterKnife.bind(this);
    msgTitle.setText(R.string.face_manange);
    // Read from the extra written by startActivity. When it is empty, onResume skips the loading
    // indicator.
    mDeivceId = getIntent().getStringExtra("device_id");

    hQfrsPresenter = new HQfrsPresenterImpl(this);
    mLayoutManager = new LinearLayoutManager(this);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLayoutManager);
    faceUserListAdapter = new FaceUserListAdapter(this);
    faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener(){
      @Override
      public void onItemClick(View view, int position, UserFaceInfo faceUserInfo) {
        EditFaceNameActivity.startActivity(FaceManangeActivity.this, mDeivceId,
            faceUserInfo, faceUserNames);
      }
    });
    // Each row gets one red delete item on the right, 70dp wide and filling the row height.
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
      @Override public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Right.
        SwipeMenuItem deleteItem = new SwipeMenuItem(FaceManangeActivity.this);
        deleteItem.setText(R.string.delete);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp70));
        deleteItem.setTextSize(17);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
        deleteItem.setTextColor(getResources().getColor(R.color.white));
        rightMenu.addMenuItem(deleteItem);
      }
    };
    mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
      @Override public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu();
        // The position and entry are captured when the menu is tapped. The confirmed delete looks
        // the entry up again by face id in the current list.
        final int pos = menuBridge.getAdapterPosition();
        final UserFaceInfo faceUserInfo = faceUserListAdapter.getDataSet().get(pos);
        String name = faceUserInfo.getUserFaceName();
        CommonDialog commonDialog =
            CommonDialog.create(FaceManangeActivity.this)
                .setInfoTitle(getString(R.string.delete_face_hint_pre)+"["+name+"]"+getString(R.string.delete_face_hint_suf))
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
              @Override
              public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON which) {
                // Only OK deletes. If the face id is no longer in the list, indexOfFace returns -1
                // and nothing is sent. Every button dismisses the dialog.
                if (which == CommonDialog.BUTTON.OK) {
                  String faceId = faceUserInfo.getUserFaceRelationList().get(0).getUserFaceId();
                  int current = indexOfFace(faceId);
                  if (current >= 0) {
                    deleteHuaweiFace(faceId, faceUserListAdapter.getDataSet().get(current), current);
                  }
                }
                dialog.dismiss();
              }
            });
        commonDialog.show();
      }
    };

    // register item click listener
    mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

    // tell the adapter whether the list is scrolling
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState){
        // Any state other than idle, whether dragging or settling, marks the adapter as scrolling.
        if (newState== RecyclerView.SCROLL_STATE_IDLE) {
          faceUserListAdapter.setScrolling(false);
        } else {
          faceUserListAdapter.setScrolling(true);
        }
        super.onScrollStateChanged(recyclerView,newState);
      }
    });
    faceUserListAdapter.setDataSet(faceUserInfoList);
    mRecyclerView.setAdapter(faceUserListAdapter);
  }

  /**
   * Two deletes go out with nothing linking them. The presenter gets the entry and its position,
   * and the smart-home manager gets the face id for the device id held by the application. The
   * manager's callbacks only log, so its failure does not restore the row.
   */
  private void deleteHuaweiFace(String faceId, final UserFaceInfo faceUserInfo, final int pos){
    hQfrsPresenter.deleteFaceUser(faceUserInfo, pos);

    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).delFace(VelravikApplication.get().getHuaweiDeviceId(), faceId, new ICallback() {
      @Override
      public void onSuccess(int code, String msg, String data) {
        LogUtil.e("SmarthomeManager2", "deleteHuaweiFace :  s: " + msg + " s1 : " + data);
      }

      @Override
      public void onFailure(int code, String msg, String data) {
        LogUtil.e("SmarthomeManager2", "deleteHuaweiFace onFailure : i : "+code+" s: " + msg + " s1 : " + data);
      }
    });
  }

  /**
   * Linear search returning the first match, or -1. Entries with a null or empty relation list are
   * skipped. TextUtils.equals is null-safe, so a null faceId matches an entry whose id is null.
   */
  private int indexOfFace(String faceId) {
    List<UserFaceInfo> dataSet = faceUserListAdapter.getDataSet();
    for (int i = 0; i < dataSet.size(); i++) {
      List<?> relations = dataSet.get(i).getUserFaceRelationList();
      if (relations != null && !relations.isEmpty() && TextUtils.equals(faceId,
          dataSet.get(i).getUserFaceRelationList().get(0).getUserFaceId())) {
        return i;
      }
    }
    return -1;
  }

  private final int GET_PERMISSION_REQUEST = 1001;

  /**
   * Below API 23 permissions are granted at install, so the capture screen opens directly. On API
   * 23 and above both permissions are requested if either is missing, and the result arrives in
   * onRequestPermissionsResult.
   */
  private void requestPermission(){
    if (Build.VERSION.SDK_INT >= 23){
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
          PackageManager.PERMISSION_GRANTED
          || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
          PackageManager.PERMISSION_GRANTED){
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
            GET_PERMISSION_REQUEST);
      }else {
        UploadCaremaActivity.startActivity(this, mDeivceId, "");
      }
    }else{
      UploadCaremaActivity.startActivity(this, mDeivceId, "");
    }
  }

  @TargetApi(23)
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == GET_PERMISSION_REQUEST){
      // size counts denied permissions, or is 1 when no result came back. Only a count of 0
      // opens the camera.
      int size = grantResults.length == 0 ? 1 : 0;
      if (grantResults.length >= 1) {
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            size++;
          }
        }
      }
      // 全部许可后，打开相机
      if (size == 0) {
        UploadCaremaActivity.startActivity(this, mDeivceId, "");
      } else {
        //如果没有点击禁止权限选择框，则不跳转到应用设置页面
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
          // shouldShowRequestPermissionRationale is false once the user has chosen not to be asked
          // again. The app's settings page is then the remaining way to grant the camera.
          MobileInfoUtils.jumpSettingPermission(this);
        } else {
          ToastUtil.showToast(this, R.string.permission_deny);
        }
      }
    }
  }


  /**
   * The extra key must match the one read in onCreate.
   */
  public static void startActivity(Context context, String device_id) {
    Intent intent = new Intent(context,FaceManangeActivity.class);
    intent.putExtra("device_id", device_id);
    context.startActivity(intent);
  }

  @Override protected void onStart() {
    super.onStart();
    // Runs on every start, including a return from the edit or capture screen, so the list is
    // refetched each time. The indicator that onResume shows is cancelled when the list arrives.
    hQfrsPresenter.getFaceUserList();

  }

  @Override
  protected void onResume() {
    super.onResume();
    if (TextUtils.isEmpty(mDeivceId))return;
    loading();
  }

  @Override
  public void showError(String msg) {
    // The presenter's message is not shown. A fixed failure string is shown on the application
    // context.
    ToastUtil.showToast(VelravikApplication.mContext,getResources().getString(R.string.get_face_failed));
  }

  @OnClick(R.id.txt_add_face)
  public void addFaceUser(){
    // At ten or more users the click does nothing. The button text already shows the limit from
    // showFaceUserList.
    if (faceUserInfoList.size()<10) {
      // 请求相机和读取文件的权限
      requestPermission();
    }
  }

  @Override
  public void showFaceUserList(List<UserFaceInfo> faceUserInfoList) {
    cancelLoading();
    this.faceUserInfoList = faceUserInfoList;
    faceUserNames = new ArrayList<>();
    for (UserFaceInfo userFaceInfo : faceUserInfoList) {
      faceUserNames.add(userFaceInfo.getUserFaceName());
    }
    // Ten or more users switch the button text to the maximum notice, and fewer restore the add
    // text.
    txtAddFace.setText(faceUserInfoList.size() >= 10 ? getResources().getString(R.string.add_face_max_num):getResources().getString(R.string.add_face));
    // An empty list reveals the empty view, hides the recycler and clears its data.
    if (faceUserInfoList.size() <= 0) {
      mEmpty_view.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      faceUserListAdapter.setDataSet(faceUserInfoList);
      faceUserListAdapter.notifyDataSetChanged();
    } else {
      mEmpty_view.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      faceUserListAdapter.setDataSet(faceUserInfoList);
      // In this branch the adapter is notified only after a dialog from showUpdateFaceUserView
      // exists, and that dialog is dismissed here.
      if (errorDialog != null ) {
        errorDialog.dismiss();
        if (faceUserListAdapter != null) {
          faceUserListAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override public void showDeleteView(final int pos) {
      // pos must still point at the swiped row. The confirm looks the row up again in the current
      // list before the delete is sent.
      faceUserListAdapter.getDataSet().remove(pos);
      faceUserListAdapter.notifyItemRemoved(pos);
      faceUserListAdapter.notifyDataSetChanged();

    // The text is recomputed from the adapter's list after the removal, so dropping from ten users
    // to nine restores the add text.
    txtAddFace.setText(faceUserListAdapter.getDataSet().size() >= 10 ? getResources().getString(R.string.add_face_max_num): getResources().getString(
        R.string.add_face));
  }

  @Override
  public void showUpdateFaceUserView(String name) {
    // Kept in the field so the refetched list can dismiss it in showFaceUserList.
    errorDialog =
        ErrorDialog.create(this, "[" + name + "] 成功加入人脸库");
    errorDialog.show();

    hQfrsPresenter.getFaceUserList();
  }

  @Override public void showSetFaceStatus(String status) {
    String showString = status;
    // Only "open" and "close" map to strings. Any other status is shown as is.
    if (status.equals("open")){
      showString = getResources().getString(R.string.ipc_setting_facedect_open);
    }else if (status.equals("close")){
      showString = getResources().getString(R.string.ipc_setting_facedect_close);
    }
    // This local shadows the field, so showFaceUserList never dismisses this dialog. The Handler
    // runs on the calling thread's looper and closes it after 1000 ms.
    final ErrorDialog errorDialog = ErrorDialog.create(this, showString);
    errorDialog.show();
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        errorDialog.dismiss();
      }
    }, 1000);
  }

  @Override public void showAddFaceUserView(String name) {
    mRecyclerView.setVisibility(View.VISIBLE);
    mEmpty_view.setVisibility(View.GONE);
    // The text only changes here when at the limit. The add text is restored by the next
    // showFaceUserList or showDeleteView.
    if (faceUserInfoList.size() >= 10){
      txtAddFace.setText(getResources().getString(R.string.add_face_max_num));
    }
    faceUserListAdapter.notifyDataSetChanged();
  }

  @Override public void showDeleteImageView(List<String> faceImageIds) {
  }

  @Override
  public void showHqfrsStatus(int status) {
    // The status row becomes visible for every status value.
    linearLayout.setVisibility(View.VISIBLE);
    if (status == FaceFuncStatus.ON.getValue()){

    }else {

    }
  }
}
