/*
 * Settings screen for the HQFRS feature of one device, whose id comes from the "deviceId" extra
 * set by startActivity. onCreate binds the views and creates HQfrsPresenterImpl. It then asks the
 * presenter for the on/off status and the face-user list, and wires up the status switch and a
 * swipe-to-delete menu. The presenter answers through the HqFrsView methods: showHqfrsStatus sets
 * the switch, showFaceUserList fills the adapter, showDeleteView removes a row, and
 * showUpdateFaceUserView announces a user and reloads the list. mApplyingHqfrsStatus is shared
 * between showHqfrsStatus and the switch listener.
 */
package com.zendanor.video.settings.hqfrs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.ErrorDialog;
import com.zendanor.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class HqFrsActivity extends BaseActivity implements HqFrsView {

    /**
     * Its right swipe menu offers deletion of a face user.
     */
    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView mEmpty_view;

    /**
     * Read from the intent extra; getStringExtra returns null if the activity was started without
     * it.
     */
    private String mDeivceId;
    private FaceUserListAdapter faceUserListAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Status row, made visible by showHqfrsStatus once a status arrives.
     */
    @BindView(R.id.ll_hqfrs_status)
    LinearLayout linearLayout;
    @BindView(R.id.velravik_setting_hq_stb)
    Switch hqStb;

    @OnClick(R.id.title_back)
    void onClickBack() {
        finish();
    }
    /**
     * Created in onCreate before any request, and used by every later callback.
     */
    private HQfrsPresenterImpl hQfrsPresenter;
    /**
     * Last dialog from showUpdateFaceUserView. showFaceUserList dismisses it when the next
     * non-empty list arrives.
     */
    private ErrorDialog errorDialog;
    /**
     * True only while showHqfrsStatus sets the switch; the switch listener then skips sending.
     */
    private boolean mApplyingHqfrsStatus;

    /**
     * Passes the device id as the "deviceId" extra that onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, HqFrsActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hqfrs);
        ButterKnife.bind(this);
        mDeivceId = getIntent().getStringExtra("deviceId");
        hQfrsPresenter = new HQfrsPresenterImpl(this);
        // Requested before the switch listener is attached; the answer arrives later through
        // showHqfrsStatus.
        hQfrsPresenter.getHQfrsStatus(mDeivceId);
        hqStb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by showHqfrsStatus, so a status read from the device is not
                // written back to it.
                if (mApplyingHqfrsStatus) {
                    return;
                }
                // Checked sends 1 and unchecked sends 0.
                if (isChecked) {
                    hQfrsPresenter.setHqfrsStatus(mDeivceId, 1);
                    return;
                }
                hQfrsPresenter.setHqfrsStatus(mDeivceId, 0);
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        faceUserListAdapter = new FaceUserListAdapter(this);
        // The listener is handed to the adapter for row clicks and leads to showEditNameWindow
        // with the user id.
        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String face_user_id) {
                showEditNameWindow(face_user_id);
            }
        });
        // Requested before the adapter is attached at the end of onCreate; rows appear once
        // showFaceUserList runs.
        hQfrsPresenter.getFaceUserList();

        /*************************swipe**********************************************************/
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Each row gets one red delete item on its right side, dp70 wide and as tall as
                // the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(HqFrsActivity.this);
                deleteItem.setText(R.string.delete);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp70));

                deleteItem.setTextSize(20);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.red));
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        };

        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);

        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first, so the row is back in place while the dialog is shown.
                menuBridge.closeMenu();

                // Position at the time of the swipe. It is passed to the presenter together with
                // the user, so the row can later be removed by index.
                final int pos = menuBridge.getAdapterPosition();
                final UserFaceInfo faceUserInfo = faceUserListAdapter.getDataSet().get(pos);
                final String name = faceUserInfo.getUserFaceName();
                //show delete dialog
                InfoDialog.create(HqFrsActivity.this)
                        .hasTitleView(false)
                        .setInfoMessage(getString(R.string.delete) + " [" + name + "] ?")
                        .setokButtonText(R.string.ok)
                        .setcancelButtonText(R.string.cancel)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                // Only OK deletes; any button closes the dialog.
                                if (which == InfoDialog.BUTTON.OK) {
                                    hQfrsPresenter.deleteFaceUser(faceUserInfo, pos);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        };
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setAdapter(faceUserListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading indicator is shown on every resume; showFaceUserList ends it with
        // cancelLoading.
        loading();
    }

    @Override
    public void showError(String msg) {
        // The toast uses the application context, so it does not depend on this activity's window.
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfoList) {
        // Loading ends whether the list is empty or not.
        cancelLoading();

        // With an empty list the empty view is made visible and the list is cleared and hidden.
        if (faceUserInfoList.size() <= 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            faceUserListAdapter.setDataSet(faceUserInfoList);
            faceUserListAdapter.notifyDataSetChanged();
        } else {
            mEmpty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfoList);

            // A non-null errorDialog means a user was just added; it is closed once the refreshed
            // list is shown.
            if (errorDialog != null) {
                errorDialog.dismiss();
                if (faceUserListAdapter != null) {
                    faceUserListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void showAddFaceUserView(String name) {

    }

    @Override
    public void showDeleteView(int pos) {
        // Removes the row from the list the adapter holds, then animates only that row away. pos
        // must still match the list at this point.
        faceUserListAdapter.getDataSet().remove(pos);
        faceUserListAdapter.notifyItemRemoved(pos);
    }

    @Override
    public void showUpdateFaceUserView(String name) {
        // Announces the added user by name, then reloads the list. The dialog stays open until
        // showFaceUserList dismisses it.
        errorDialog = ErrorDialog.create(this, "[" + name + "] 成功加入人脸库");
        errorDialog.show();
        hQfrsPresenter.getFaceUserList();
    }

    @Override
    public void showDeleteImageView(List<String> faceImageIds) {

    }

    private void showEditNameWindow(String usertid) {

    }

    @Override
    public void showSetFaceStatus(String stats) {
        // "open" and "close" are replaced with localized text; any other string is shown as given.
        if (stats.equals("open")) {
            stats = getResources().getString(R.string.ipc_setting_facedect_open);
        } else if (stats.equals("close")) {
            stats = getResources().getString(R.string.ipc_setting_facedect_close);
        }
        final ErrorDialog errorDialog = ErrorDialog.create(this, stats);
        errorDialog.show();
        // The dialog closes itself after 1000 ms. The Handler uses the looper of the calling
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                errorDialog.dismiss();
            }
        }, 1000);
    }

    @Override
    public void showHqfrsStatus(int stats) {
        // The status row is shown on the first status answer.
        linearLayout.setVisibility(View.VISIBLE);
        // Any positive status counts as on. The switch listener ignores this change, so the
        // status is not sent back through setHqfrsStatus.
        mApplyingHqfrsStatus = true;
        // A status of 2 checks the switch, while 0 or -1 leaves it unchecked.
        hqStb.setChecked(stats > 0);
        mApplyingHqfrsStatus = false;
    }
}
