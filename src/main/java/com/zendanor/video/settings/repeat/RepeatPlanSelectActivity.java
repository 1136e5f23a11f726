/*
 * Lets the user choose how a schedule repeats from a single-choice list: once, every day,
 * workdays, weekend, or custom days picked in SelectWeekActivity. The incoming RepeatBean is
 * turned into a list index (selectWhich) before the presenter is asked for the list, so the
 * adapter is built with that row checked. Choosing a fixed option finishes at once; choosing
 * custom opens the week picker and waits for its result. Every exit goes through finish(), which
 * returns the current repeatBean with RESULT_OK, including when the back button is pressed.
 */
package com.zendanor.video.settings.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.constant.Weekday;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.OnSingleCheckSelectCallback;
import com.zendanor.video.settings.SingleCheckAdapter;
import com.zendanor.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.repeat.presenter.RepeatPlanPresenter;
import com.zendanor.video.settings.repeat.presenter.RepeatPlanPresenterImpl;
import com.zendanor.video.settings.repeat.selectweek.SelectWeekActivity;

import java.io.Serializable;
import java.util.List;

public class RepeatPlanSelectActivity extends BaseActivity implements RepeatPlanView,OnSingleCheckSelectCallback {

    /**
     * Extra keys carry the class name as a prefix so they don't clash with other extras.
     */
    protected static final String KEY_DEVICE_ID = RepeatPlanSelectActivity.class.getName() + ".KEY_DEVICE_ID";
    public static final String KEY_REPEAT_BEAN = RepeatPlanSelectActivity.class.getName() + ".KEY_REPEAT_BEAN";

    @BindView(R.id.repeat_plan_select_lv)
    protected ListView repeatPlanLv;

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;

    /**
     * Value handed back to the caller in finish(); replaced on each selection.
     */
    protected RepeatBean repeatBean;
    /**
     * Index of the checked row: 0 once, 1 every day, 2 workdays, 3 weekend, 4 custom.
     */
    protected int selectWhich ;
    /**
     * Holds the last custom set of days, so opening the week picker again starts from it.
     */
    protected RepeatBean customBean = RepeatBean.custom();
    protected RepeatPlanPresenter mPresenter;

    public static void startActivity(Activity activity, int requestCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, RepeatPlanSelectActivity.class);
        if (repeatBean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch, but for the subclass that drops the once row; both use the same extra key and
     * return the same result.
     */
    public static void startActivityWithoutOnce(Activity activity, int requestCode, RepeatBean repeatBean) {
        Intent intent = new Intent(activity, RepeatPlanSelectWithOutOnceActivity.class);
        if (repeatBean != null) {
            intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_plan_select);
        ButterKnife.bind(this);
        // Runs before loadList, so selectWhich is already set when the presenter hands over the
        // list.
        loadIntent();
        tvTitle.setText(R.string.repeat);
        mPresenter = new RepeatPlanPresenterImpl(this);
        mPresenter.loadList();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // If the extra is missing, the screen falls back to every day.
        Serializable serializableExtra = intent.getSerializableExtra(KEY_REPEAT_BEAN);
        if (serializableExtra != null) {
            this.repeatBean = (RepeatBean) serializableExtra;
            onGetCurrentSelectedBean(repeatBean);
        } else {
            loadDefaultRepeatBean();
        }
    }

    private void loadDefaultRepeatBean() {
        onGetCurrentSelectedBean(RepeatBean.everyday());
    }

    /**
     * The checks run in order and a later match overrides an earlier one, so when a week meets
     * several tests the last one wins. A null or empty week selects row 0. The method is protected
     * so the subclass can apply its own indices.
     */
    protected void onGetCurrentSelectedBean(RepeatBean selectedBean) {
        this.repeatBean = selectedBean;
        List<Weekday> week;
        if (repeatBean.getWeek() == null || repeatBean.getWeek().isEmpty()) {
            // 初始化列表选择
            selectWhich = 0;
        } else {
            week = repeatBean.getWeek();
            if (RepeatBean.isEveryday(week)) {
                selectWhich = 1;
            }
            if (RepeatBean.isWorkday(week)) {
                selectWhich = 2;
            }
            if (RepeatBean.isWeekend(week)) {
                selectWhich = 3;
            }
            if (RepeatBean.isCustom(week)) {
                selectWhich = 4;
                // Keeps the custom days so that choosing the custom row again reuses them.
                customBean = selectedBean;
            }
        }
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    /**
     * Moves the check in an existing adapter. Before onGetPlanList has run there is no adapter,
     * and only the field changes.
     */
    public void onGetSelectWhich(int selectWhich) {
        this.selectWhich = selectWhich;
        if (repeatPlanLv != null && repeatPlanLv.getAdapter() != null) {
            SingleCheckAdapter adapter = (SingleCheckAdapter) repeatPlanLv.getAdapter();
            adapter.setSelectItem(this.selectWhich);
        }
    }

    @Override
    public void onGetPlanList(List<String> list) {
        repeatPlanLv.setAdapter(new SingleCheckAdapter(this, list, this.selectWhich,this));
    }

    @Override
    public void onSelect(View view, String defination, int which) {
        this.selectWhich = which;
        // Custom does not finish. It opens the week picker with request code 91, and the result
        // comes back in onActivityResult.
        if (selectWhich == 4) {
            repeatBean = customBean;
            SelectWeekActivity.startActivity(this, 91, repeatBean);
        } else {
            if (selectWhich == 0) {
                repeatBean = RepeatBean.once();
            }
            if (selectWhich == 1) {
                repeatBean = RepeatBean.everyday();
            } else if (selectWhich == 2) {
                repeatBean = RepeatBean.workday();
            } else if (selectWhich == 3) {
                repeatBean = RepeatBean.weekend();
            }
            // Any other index finishes and returns the chosen preset; an index above 4 returns the
            // earlier repeatBean unchanged.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the week picker returns anything but RESULT_OK, the screen stays open with the
        // earlier selection.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
                if (serializableExtra != null && serializableExtra instanceof RepeatBean) {
                    RepeatBean repeatBean = (RepeatBean) serializableExtra;
                    this.customBean = repeatBean;
                    // Works out selectWhich again from the returned days, then moves the list
                    // check to match. The screen stays open until finish() is called.
                    onGetCurrentSelectedBean(repeatBean);
                    onGetSelectWhich(selectWhich);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Overridden so that every way of closing, the back button included, sets RESULT_OK with
        // the current repeatBean.
        Intent intent = new Intent();
        intent.putExtra(KEY_REPEAT_BEAN, repeatBean);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
