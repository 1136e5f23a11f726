/*
 * Screen for picking individual weekdays of a repeat setting. onCreate fills a multi-check list
 * with the seven day names from RepeatBean.everyday() and then checks the days of the incoming
 * RepeatBean. initView must run before loadIntent so that the preselection finds the adapter.
 * Closing goes through the overridden finish(), which converts checked row positions back into
 * Weekday values and returns them as a RepeatBean under KEY_REPEAT_BEAN with RESULT_OK. Callers
 * launch it with startActivity and receive the result in the launching activity's
 * onActivityResult.
 */
package com.zendanor.video.settings.repeat.selectweek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.MultiCheckAdapter;
import com.zendanor.video.settings.repeat.RepeatPlanSelectActivity;
import com.zendanor.video.settings.repeat.model.RepeatBean;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekActivity extends BaseActivity {
    /**
     * Extra name used for both the launch Intent and the result Intent. Its prefix comes from
     * RepeatPlanSelectActivity's class name, not this class.
     */
    public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.img_title_right)
    ImageView imgEnsure;
    @BindView(R.id.repeat_plan_select_lv)
    ListView repeatPlanLv;
    /**
     * Bean sent back as the result; it is created on demand in finish() when absent.
     */
    private RepeatBean repeatBean;
    /**
     * Days received at launch; stays null if the Intent carried no bean.
     */
    private RepeatBean originBean;
    //修改了没
    private boolean ismodify = true;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        List<Weekday> list = new ArrayList<Weekday>();
        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            MultiCheckAdapter mcAdapter = (MultiCheckAdapter) adapter;
            List<Integer> integerList = mcAdapter.getSelectedPositions();
            if (integerList != null) {
                for (Integer index : integerList) {
                    // Row positions start at 0 and day values at 1, hence index + 1; values with
                    // no matching day are skipped.
                    Weekday weekday = Weekday.getWeekday(index + 1);
                    if (weekday != null) {
                        list.add(weekday);
                    }
                }
            }
        }
        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(list);
        finish();
    }

    /**
     * True when the current days differ from the originals under the order-sensitive
     * RepeatBean.equals.
     */
    private boolean checkModified() {
        return !repeatBean.equals(originBean);
    }

    @OnClick(R.id.img_title_right)
    void onClickEnsure() {
        finish();
    }


    /**
     * A null bean is simply not attached, and the screen then opens with no rows checked.
     */
    public static void startActivity(Activity activity, int requestCode, RepeatBean repeat) {
        Intent intent = new Intent(activity, SelectWeekActivity.class);
        if (repeat != null) {
            intent.putExtra(KEY_REPEAT_BEAN, repeat);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_week);
        initView();
        loadIntent();
    }

    /**
     * Every close that calls finish() lands here and returns RESULT_OK with the currently checked
     * days, which may be an empty list.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        List<Weekday> list = new ArrayList<Weekday>();
        ListAdapter adapter = repeatPlanLv.getAdapter();
        if (adapter != null && adapter instanceof MultiCheckAdapter) {
            MultiCheckAdapter mcAdapter = (MultiCheckAdapter) adapter;
            List<Integer> integerList = mcAdapter.getSelectedPositions();
            if (integerList != null) {
                for (Integer index : integerList) {
                    Weekday weekday = Weekday.getWeekday(index + 1);
                    if (weekday != null) {
                        list.add(weekday);
                    }
                }
            }
        }
        if (repeatBean == null) {
            repeatBean = new RepeatBean();
        }
        repeatBean.setWeek(list);
        // With ismodify false, the original days are returned instead of the checked ones.
        if (!ismodify) {
            repeatBean.setWeek(originBean.getWeek());
        }
        intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(R.string.custom);
        // Row i shows the i-th day of everyday(), Monday first; the index + 1 and getDayValue() -
        // 1 conversions depend on this order.
        List<Weekday> allWeek = RepeatBean.everyday().getWeek();
        List<String> repeatPlanList = new ArrayList<String>();
        for (Weekday weekday : allWeek) {
            repeatPlanList.add(RepeatBean.getWeekName(this, weekday));
        }
        // Starts with no positions checked; onGetRepeatBean checks them afterwards.
        MultiCheckAdapter adapter = new MultiCheckAdapter(this, repeatPlanList, new ArrayList<Integer>());
        repeatPlanLv.setAdapter(adapter);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // The instanceof test also covers a missing extra. In that case nothing is checked and
        // originBean stays null.
        Object object = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        if (object != null && object instanceof RepeatBean) {
            onGetRepeatBean((RepeatBean) object);
        }
    }

    private void onGetRepeatBean(RepeatBean repeat) {
        if (originBean == null) {
            originBean = new RepeatBean();
        }
        // originBean holds the same list object as the incoming bean, not a copy.
        originBean.setWeek(repeat.getWeek());
        List<Weekday> weekList = repeat.getWeek();
        if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
            ListAdapter adapter = repeatPlanLv.getAdapter();
            if (adapter instanceof MultiCheckAdapter) {
                MultiCheckAdapter multiCheckAdapter = (MultiCheckAdapter) adapter;
                for (Weekday weekday : weekList) {
                    // Turns day values 1 to 7 back into row positions 0 to 6.
                    multiCheckAdapter.setSelectItem(weekday.getDayValue() - 1);
                }
            }
        }
    }

}
