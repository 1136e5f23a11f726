/*
 * Lets the user pick one device position from a list in a bottom, full-width dialog and reports
 * the choice through OK or cancel. The chosen value lives in devicePosition: setSelect sets it
 * first, and tapping a row then changes it. The inner adapter keeps one boolean per row for the
 * selected dot and redraws the list when the choice changes. Both buttons pass the current
 * devicePosition to the listener, and neither click dismisses the dialog. setSelect must be called
 * before setList, since the adapter compares every entry with selectName while it is built.
 */
package com.zendanor.video.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;

public class DevicePositionDialog extends Dialog implements View.OnClickListener {

    TextView ok, cancel, message, errorTip;
    ListView mListview;
    Context mContext;
    /**
     * Name passed to setSelect, used only to mark the initially selected rows when the adapter is
     * built.
     */
    String selectName;
    private PositionAdapter positionAdapter;
    private OnDialogClickListener onDialogClickListener;
    /**
     * Current choice sent with each button click. It can hold a name that is not in the list if
     * setSelect was given one.
     */
    private String devicePosition;

    public interface OnDialogClickListener {
        void onDialogClick(DevicePositionDialog dialog, View v, BUTTON button, String devicePosition);
    }

    public enum BUTTON {
        OK, CANCEL, TIP
    }

    public DevicePositionDialog(Context context) {
        super(context, R.style.inputDialog);
        mContext = context;
        final View view = getLayoutInflater().inflate(R.layout.device_position_dialog_layout, null);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);
        initView(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(dialogParams);
    }

    /**
     * Re-applies full width with the given gravity, replacing the bottom gravity set in the
     * constructor.
     */
    public void setDialogAttributes(int gravity, String type) {
        final WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.gravity = gravity;
        getWindow().setAttributes(dialogParams);
    }

    private void initView(View view) {
        mListview = view.findViewById(R.id.lv_position);
        message = view.findViewById(R.id.tv_title_dialog);
        errorTip = view.findViewById(R.id.tv_tip_dialog);

        // The buttons are looked up through the dialog's content, which setContentView has already
        // set.
        this.cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        this.ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        this.cancel.setOnClickListener(this);
        this.ok.setOnClickListener(this);

        errorTip.setOnClickListener(this);
    }

    public static DevicePositionDialog create(Context context) {
        return new DevicePositionDialog(context);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (view.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public DevicePositionDialog setMessage(String info) {
        message.setText(info);
        return this;
    }

    public DevicePositionDialog setSelect(String selectName) {
        this.selectName = selectName;
        // Also seeds devicePosition, so pressing OK without any tap reports the preselected name.
        devicePosition = selectName;
        return this;
    }

    public void setTip(String tip) {
        errorTip.setText(tip);
        // Nothing in this class hides the tip again once it is shown.
        errorTip.setVisibility(View.VISIBLE);
    }

    public DevicePositionDialog setList(String[] list) {
        // A new adapter replaces any earlier one and rebuilds the selection marks from selectName.
        positionAdapter = new PositionAdapter(mContext, list);
        mListview.setAdapter(positionAdapter);
        return this;
    }

    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK, devicePosition);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL, devicePosition);
        }
    }

    public DevicePositionDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }


    class PositionAdapter extends BaseAdapter {
        Context context;
        private String[] devPositions;
        private boolean[] booleans;

        public PositionAdapter(Context context, String[] devPositions) {
            this.devPositions = devPositions;
            booleans = new boolean[devPositions.length];
            for (int i = 0; i < devPositions.length; i++) {
                // A null selectName throws here. Every entry equal to selectName is marked, so
                // duplicate names in the list all start selected.
                if (selectName.equals(devPositions[i])) {
                    booleans[i] = true;
                } else {
                    booleans[i] = false;
                }
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            return devPositions.length;
        }

        @Override
        public Object getItem(int i) {
            return devPositions[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Holder pattern: a recycled row reuses the holder kept in its tag. setData then
            // rebinds it, including a fresh click listener for the new position.
            ViewHolder tag = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.position_select_item, null);
                tag = new ViewHolder(view);
                view.setTag(tag);
            } else {
                tag = (ViewHolder) view.getTag();
            }
            setData(tag, position);
            return view;
        }

        private void setData(ViewHolder holder, final int position) {
            holder.imgSelect.setImageResource(booleans[position] ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            holder.tvPosition.setText(devPositions[position]);
            holder.selectPositionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // devicePosition is updated even when the row was already marked, before the
                    // early return.
                    devicePosition = devPositions[position];
                    if (booleans[position]) {
                        return;
                    }
                    // Clearing every mark and then setting one keeps a single selection. For
                    // example, with marks {true,false,true} from duplicate names, tapping row 1
                    // gives {false,true,false}, while tapping row 0 returns early and leaves rows
                    // 0 and 2 both marked.
                    for (int i = 0; i < booleans.length; i++) {
                        booleans[i] = false;
                    }
                    booleans[position] = true;
                    // Redraws the visible rows so the previously selected dot turns off.
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder {
            RelativeLayout selectPositionRl;
            TextView tvPosition;
            ImageView imgSelect;

            public ViewHolder(View itemView) {
                selectPositionRl = itemView.findViewById(R.id.select_position_layout);
                tvPosition = itemView.findViewById(R.id.tv_position);
                imgSelect = itemView.findViewById(R.id.img_selected);
            }
        }
    }

}
