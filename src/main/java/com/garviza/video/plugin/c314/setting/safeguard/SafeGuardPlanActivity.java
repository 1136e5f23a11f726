/*
 * Shows and edits a device channel's guard settings: motion and sound alarm levels, an all-day or
 * custom time schedule, and several notification switches. onCreate reads the device id and
 * channel from the intent and asks SafeGuardPreImpl for the detail. onGetSateGuardDetail then
 * fills the screen from SafeGuardCache. Custom plans live in customDatasource, while datasSource
 * is the full plan list handed to the detail, with the generated all-day plan first and, in custom
 * mode, the custom plans after it. Plan, motion and sound editors run as child activities whose
 * results are merged in onActivityResult, and the title-bar right button sends the edited detail
 * through the presenter.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.safeguard.cache.SafeGuardCache;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PushDurationPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.view.PushDurationView;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.daimajia.swipe.util.Attributes;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备设防设置页面
 */
public class SafeGuardPlanActivity extends BaseActivity implements SafeGuardView,PushDurationView,CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.toggle_notify_enable)
    Switch toggleNotifyEnable;
    @BindView(R.id.scroll_notify_manange)
    ScrollView notifyScrollView;
    @BindView(R.id.notify_mananger_ll)
    LinearLayout notifyLayout;
    /** 动作检测报警等级 */
    @BindView(R.id.safeguard_motion_rl)
    RelativeLayout motionRl;
    /** 声音检测报警等级 */
    @BindView(R.id.safeguard_sound_rl)
    RelativeLayout soundRl;
    @BindView(R.id.toggle_body_warn)
    Switch toggleBodyWarn;
    @BindView(R.id.toggle_cry_warn)
    Switch toggleCryWarn;
    @BindView(R.id.toggle_face_recognize)
    Switch toggleFaceRecognize;
    @BindView(R.id.toggle_stanger_face)
    Switch toggleStangerFace;
    @BindView(R.id.toggle_log_in)
    Switch toggleLogIn;
    @BindView(R.id.toggle_log_off)
    Switch toggleLogOff;
    @BindView(R.id.img_allday_select)
    ImageView imgAlldaySelected;
    @BindView(R.id.img_custom_select)
    ImageView imgCustomSelected;
    @BindView(R.id.safeguard_motion_tv)
    TextView tvMotion;
    @BindView(R.id.safeguard_sound_tv)
    TextView tvSound;
    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView alarmPlanLv;
    @BindView(R.id.add_safeguard_time_sustom)
    TextView imgAddPlan;

    /**
     * Built with this activity as its SafeGuardView; it loads the detail in initData and saves it
     * from the title-bar right button.
     */
    private SafeGuardPreImpl safeGuardPre;
    /**
     * The detail being edited; null until onGetSateGuardDetail runs, which selectAllday and
     * checkModified test for.
     */
    private SafeGuardDetail safeGuardDetail;
    private Device device;
    private String deviceId;
    /**
     * Channel index; stays 1 when the intent carries no "channle" extra.
     */
    private int channelNum=1;
    private PushDurationPresenter pushDurationPresenter;
    /**
     * Copy taken when the detail loaded, used as the baseline by checkModified.
     */
    private SafeGuardDetail originDetail;
    /**
     * Custom plans only, with plan number 1 left out; the adapter wraps this exact list, so it is
     * changed in place and the field is not reassigned.
     */
    private List<GuardPlan> customDatasource = new ArrayList<>();
    /**
     * Plan list set on the detail: the all-day plan first, then the custom plans in custom mode.
     * Handlers remove the custom plans, change customDatasource, then re-append them to keep that
     * order.
     */
    private List<GuardPlan> datasSource = new ArrayList<>();
    private AlarmPlanAdapter mAdapter;


    @OnClick(R.id.safeguard_time_allday_rl)
    void onClickAllDay(){
        selectAllday(true);
    }

    @OnClick(R.id.safeguard_time_custom_rl)
    void onClickCustom(){
        selectAllday(false);
    }

    @OnClick(R.id.add_safeguard_time_sustom)
    void onClickAddPlan(){
        // Custom plans are capped at five; at five or more a tip is shown instead of opening the
        // editor.
        if(customDatasource.size()>=5){
            ToastUtil.showToast(getApplicationContext(),R.string.add_most_plan_tip);
        }else{
            // The new plan's position is the current list size and its plan number is the lowest
            // unused number from 2. For example, with plans 2 and 4 it goes to position 2 as
            // plan 3. Request code 92 is handled in onActivityResult.
            AlarmPlanActivity.startActivity(SafeGuardPlanActivity.this, deviceId,null,customDatasource.size(),nextPlanNum(),channelNum,92);
        }
    }

    /**
     * Each match bumps num and restarts the scan, so list order does not matter: with plans 3 and
     * 2, num goes from 2 to 3 to 4 and 4 is returned. The result is never 1, the all-day plan's
     * number.
     */
    private int nextPlanNum(){
        int num = 2;
        boolean used = true;
        while(used){
            used = false;
            for(GuardPlan plan : customDatasource){
                if(plan.getPlan_num() == num){
                    used = true;
                    num++;
                    break;
                }
            }
        }
        return num;
    }

    @OnClick(R.id.safeguard_motion_rl)
    void onClickMotion(){
        MotionLevelActivity.startActivity(SafeGuardPlanActivity.this,deviceId,channelNum,MotionLevelActivity.REQUEST_MOTION);
    }

    @OnClick(R.id.safeguard_sound_rl)
    void onClickSound(){
        // The chosen level comes back under request code 94 in onActivityResult.
        SoundLevelActivity.startActivity(SafeGuardPlanActivity.this,deviceId,channelNum,94);
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack(){
        // Unsaved changes need confirmation; only the OK button finishes the page, and any other
        // button just closes the dialog.
        if(checkModified()){
            InfoDialog dialog = new InfoDialog(SafeGuardPlanActivity.this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                            if (which == InfoDialog.BUTTON.OK){
                                SafeGuardPlanActivity.this.finish();
                            }
                        }
                    });
            dialog.show();
        }else{
            this.finish();
        }
    }

    /**
     * Compares against the copy taken when the detail loaded. Nothing counts as modified before
     * the detail has loaded.
     */
    private boolean checkModified(){
        if(safeGuardDetail == null){
            return false;
        }
        Log.e("SAFEGUARD","!safeGuardDetail.equals(originDetail) :"+(!safeGuardDetail.equals(originDetail)));
        return !safeGuardDetail.equals(originDetail);
    }
    public static void startActivity(Context context,String deviceId,int channle){
        // The extra keys "channle" and "deviceId" must match those read in loadIntent.
        Intent intent = new Intent();
        intent.putExtra("channle",channle);
        intent.putExtra("deviceId",deviceId);
        intent.setClass(context,SafeGuardPlanActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_guar_plan);
        ButterKnife.bind(SafeGuardPlanActivity.this);
        msgTitle.setText(R.string.notify_manange);
        // loadIntent must run before initData, which passes channelNum and device to the
        // presenter; binding comes first because initData sets listeners on alarmPlanLv.
        loadIntent();
        initData();
        initView();

    }

    private void initView() {
        // All seven switches share onCheckedChanged, which reacts only to the notify switch; of
        // the rest, only the cry and body-warn states are read, at save time.
        toggleNotifyEnable.setOnCheckedChangeListener(this);
        toggleBodyWarn.setOnCheckedChangeListener(this);
        toggleCryWarn.setOnCheckedChangeListener(this);
        toggleFaceRecognize.setOnCheckedChangeListener(this);
        toggleStangerFace.setOnCheckedChangeListener(this);
        toggleLogIn.setOnCheckedChangeListener(this);
        toggleLogOff.setOnCheckedChangeListener(this);
        findViewById(R.id.img_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited detail; cry and body warn go as 2 when checked and 0 when not.
                safeGuardPre.setSafeGuardDetail(channelNum, device, safeGuardDetail,
                        toggleCryWarn.isChecked() ? 2 : 0, toggleBodyWarn.isChecked() ? 2 : 0);
            }
        });
    }
    private String getAlarmString(AlarmLevel alarmLevel){
        // Any level other than High, Medium or Low, null included, shows the closed text.
        if(alarmLevel == AlarmLevel.High)
            return getString(R.string.alarm_level_high);
        else if(alarmLevel == AlarmLevel.Medium)
            return getString(R.string.alarm_level_medium);
        else if(alarmLevel == AlarmLevel.Low)
            return getString(R.string.alarm_level_low);
        else
          return getString(R.string.alarm_level_close);
    }
    private void loadIntent() {
        channelNum = getIntent().getIntExtra("channle",1);
        deviceId = getIntent().getStringExtra("deviceId");
        device = DeviceCache.getInstance().getDevice(deviceId);
    }
    private void initData(){
        safeGuardPre = new SafeGuardPreImpl(this);
        safeGuardPre.obtainSafeGuardDetail(channelNum,device);
        pushDurationPresenter = new PushDurationPresenterImpl(this);
        // The adapter is attached to alarmPlanLv only in onGetSateGuardDetail, hence the adapter
        // check in the item listener below.
        mAdapter = new AlarmPlanAdapter(customDatasource,SafeGuardPlanActivity.this);
        alarmPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = alarmPlanLv.getAdapter();
                if(adapter==null || !(adapter instanceof AlarmPlanAdapter)){
                    return;
                }
                AlarmPlanAdapter sdAdapter = (AlarmPlanAdapter) adapter;
                final GuardPlan item = (GuardPlan) sdAdapter.getItem(position);
                // Edits the tapped plan at its position and keeps its plan number; the result
                // comes back under request code 92.
                AlarmPlanActivity.startActivity(SafeGuardPlanActivity.this,deviceId,item,position,item.getPlan_num(),channelNum,92);
            }
        });
        mAdapter.setOnDeleteListener(new AlarmPlanAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                Log.e("SAFEGUARD","position: "+position);
                // Strips the custom plans so that, once the deleted one is gone, the rest are
                // re-appended behind the all-day plan in their new order.
                datasSource.removeAll(customDatasource);
                customDatasource.remove(position);
                datasSource.addAll(customDatasource);
                safeGuardDetail.setGuardPlen(datasSource);
                mAdapter.notifyDataSetChanged();
                mAdapter.closeAllItems();

            }
        });
        mAdapter.setOnSwitchStatusListener(new AlarmPlanAdapter.OnSwitchStatusListener() {
            @Override
            public void onSwitch(boolean status, int position) {
                Log.e("SAFEGUARD","position: "+position);
                datasSource.removeAll(customDatasource);
                // Toggles one custom plan's status in place; removing and re-adding keeps
                // datasSource ordered as the all-day plan, then the custom plans.
                customDatasource.get(position).setStatus_open(status);
                datasSource.addAll(customDatasource);
                safeGuardDetail.setGuardPlen(datasSource);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void selectAllday(boolean isselected){
        // Builds a fresh plan number 1 covering all seven weekdays from 00:00:00 to 24:00:00. In
        // all-day mode it is enabled, it is the only plan, and the status is set OPEN. In custom
        // mode it stays first but disabled, followed by the custom plans.
        imgAlldaySelected.setImageResource(isselected? R.drawable.dot_choose:R.drawable.dot_not_choose);
        imgCustomSelected.setImageResource(!isselected? R.drawable.dot_choose:R.drawable.dot_not_choose);
        imgAddPlan.setVisibility(!isselected? View.VISIBLE:View.GONE);
        alarmPlanLv.setVisibility(!isselected? View.VISIBLE:View.GONE);
        GuardPlan allDayPlan = new GuardPlan();
        allDayPlan.setPlan_num(1);
        ArrayList<Weekday> weekdays = new ArrayList<>();
        for (int i = 1;i<8;i++) {
            weekdays.add(Weekday.getWeekday(i));
        }
        allDayPlan.setWeek(weekdays);
        allDayPlan.setWeek_count(7);
        allDayPlan.setStart_time("00:00:00");
        allDayPlan.setEnd_time("24:00:00");
        List<GuardPlan> guardPlenUpdateList = new ArrayList<>();
        if(isselected){
            // Clicks can arrive before the detail loads; datasSource is still rebuilt, and
            // onGetSateGuardDetail calls this method again once the detail exists.
            if(safeGuardDetail != null){
                safeGuardDetail.setSafeGuardStatus(SafeGuardStatus.OPEN);
            }
            allDayPlan.setStatus_open(true);
            datasSource.clear();
            datasSource.add(allDayPlan);
        }else{
            allDayPlan.setStatus_open(false);
            datasSource.clear();
            datasSource.add(allDayPlan);
            datasSource.addAll(customDatasource);
        }
        if(safeGuardDetail != null){
            safeGuardDetail.setGuardPlen(datasSource);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are merged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 92) {
                datasSource.removeAll(customDatasource);
                Serializable bean = data.getSerializableExtra(AlarmPlanActivity.KEY_RECORDEPLAN);
                // A position equal to the list size appends a new plan, and a smaller one replaces
                // the plan there: with two custom plans, position 2 adds a third and position 0
                // replaces the first.
                int position = data.getIntExtra(AlarmPlanActivity.KEY_LIST_POSITION,1);
                if(bean != null&& bean instanceof GuardPlan){
                    if(position == customDatasource.size()){
                        customDatasource.add((GuardPlan) bean);
                    }else{
                        customDatasource.set(position,(GuardPlan) bean);
                    }
                    datasSource.addAll(customDatasource);
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();
                }
            }
            if(requestCode == 94){
                Serializable bean = data.getSerializableExtra(SoundLevelActivity.KEY_SOUND_LEVEL);
                if(bean != null && bean instanceof AlarmLevel){
                    // removeAll returns true only if custom plans were in datasSource, which is
                    // custom mode, so they are re-appended only then; all-day mode keeps only the
                    // all-day plan.
                    boolean custom = datasSource.removeAll(customDatasource);
                    safeGuardDetail.setSoundLevel((AlarmLevel) bean);
                    tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
                    if(custom){
                        datasSource.addAll(customDatasource);
                    }
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();

                }
            }
            if(requestCode == MotionLevelActivity.REQUEST_MOTION){
                Serializable bean =data.getSerializableExtra(MotionLevelActivity.KEY_MOTION_LEVEL);
                if(bean != null && bean instanceof AlarmLevel){
                    // Same merge as the sound result, applied to the motion level.
                    boolean custom = datasSource.removeAll(customDatasource);
                    safeGuardDetail.setMotionLevel((AlarmLevel) bean);
                    tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
                    if(custom){
                        datasSource.addAll(customDatasource);
                    }
                    safeGuardDetail.setGuardPlen(datasSource);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardDetail detail) {
        // The parameter is ignored; the detail is read from SafeGuardCache by device id, and
        // originDetail is copied before any edit so checkModified has a baseline.
        safeGuardDetail = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId);
        originDetail = safeGuardDetail.copy();
        customDatasource.addAll(safeGuardDetail.getGuardPlen());
        // Drops plan number 1 from the custom list, since that is the all-day plan that
        // selectAllday rebuilds.
        for(int i=0;i<customDatasource.size();i++){
            if(customDatasource.get(i).getPlan_num()==1){
                customDatasource.remove(i);
            }
        }
        mAdapter.notifyDataSetChanged();
        // isAllDay picks the mode; selectAllday then rebuilds datasSource and sets it on the
        // detail.
        if(SafeGuardHelper.isAllDay(safeGuardDetail)){
            selectAllday(true);
        }else{
            selectAllday(false);
        }
        alarmPlanLv.setAdapter(mAdapter);
        // Single mode lets only one row be swiped open at a time.
        mAdapter.setMode(Attributes.Mode.Single);
        tvMotion.setText(getAlarmString(safeGuardDetail.getMotionLevel()));
        tvSound.setText(getAlarmString(safeGuardDetail.getSoundLevel()));
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus status) {
        // A successful save shows a toast and closes the page.
        ToastUtil.showToast(getApplicationContext(),R.string.set_success);
        SafeGuardPlanActivity.this.finish();
    }

    @Override
    public void onSetError(String msg) {

    }

    @Override
    public void onGetError(String msg) {

    }


    @Override
    public void onGetPushDuration(int second) {

    }
    @Override
    public void onSeTPushDuration(int minutes) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the notify switch has a case: it shows or hides the block of notification settings.
        int id = buttonView.getId();
        switch (id){
            case R.id.toggle_notify_enable:
                if(isChecked){
                    notifyLayout.setVisibility(View.VISIBLE);
                }else{
                    notifyLayout.setVisibility(View.GONE);
                }
                break;
        }

    }
}
