/*
 * Each row is drawn by the inner PositionAdapter, which marks the row whose name equals the
 * application's current room and sends a tap to PositionPreImpl along with the application's
 * device id. The presenter replies through IPositionView: success shows a toast, saves the chosen
 * room in the application object and closes the screen, while failure only shows a toast, so the
 * user can pick again.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.settings.pisition.presenter.PositionPreImpl;
import com.zendanor.video.settings.pisition.view.IPositionView;
import com.zendanor.video.util.ToastUtil;

/**
 * Lists the rooms cached in VelravikApplication and makes the tapped room the device's room through
 * the presenter.
 */
public class DevicePositionActivity extends BaseActivity implements IPositionView {

    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.lv_position)
    ListView mListview;

    /**
     * Room names are read once in initView; onResume does not refresh them.
     */
    private String[] positions;
    private PositionAdapter positionAdapter;

    private PositionPreImpl poisitionPresenter;

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }

    public static void startActivity(Context context) {
        Intent i = new Intent(context, DevicePositionActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_position);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(R.string.position);
        poisitionPresenter = new PositionPreImpl(this);

        // When the application has no room list the adapter is never set, so the list stays empty
        // and positionAdapter remains null.
        positions = VelravikApplication.get().getRoomNameList();
        if (positions != null) {
            positionAdapter = new PositionAdapter(this, positions);
            mListview.setAdapter(positionAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSetPositionSucc(String deviceRoomName) {

        final String name = deviceRoomName;
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showToast(DevicePositionActivity.this, R.string.set_position_success);
                // The cached room name is what setData compares against, so it decides which row
                // is marked.
                VelravikApplication.get().setDeviceRoomName(name);
                finish();
            }
        });
    }

    @Override
    public void onSetPositionFail() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast(DevicePositionActivity.this,
                        R.string.set_position_fail);
            }
        });
    }

    class PositionAdapter extends BaseAdapter {

        Context context;
        private String[] devPositions;

        public PositionAdapter(Context context, String[] positions) {
            this.devPositions = positions;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the length of the array passed in at construction.
            return devPositions.length;
        }

        @Override
        public Object getItem(int position) {
            return devPositions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and given a ViewHolder only when
            // convertView is null, and a reused row gets its holder back from the tag.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.position_select_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // setData runs for new and reused rows alike, so every shown row is refreshed for its
            // current position.
            setData(holder, position);
            return convertView;
        }

        private void setData(ViewHolder holder, final int position) {
            // A row is marked only when its name equals the cached room exactly; equals is called
            // on the array element, so a null entry would throw while a null cached room just
            // marks nothing.
            boolean isSelected =
                    devPositions[position].equals(VelravikApplication.get().getDeviceRoomName());
            holder.imgSelect.setImageResource(isSelected ? R.drawable.dot_choose : R.drawable.dot_not_choose);

            holder.tvPosition.setText(devPositions[position]);

            // A fresh listener is set on each bind so a recycled row sends the room for its new
            // position, not the one it first showed.
            holder.selectPositionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    poisitionPresenter.setPosition(VelravikApplication.get().getHuaweiDeviceId(),
                            devPositions[position]);
                }
            });
        }

        /**
         * Caches the three row views so findViewById runs once per inflated row.
         */
        class ViewHolder {

            RelativeLayout selectPositionRl;
            TextView tvPosition;
            ImageView imgSelect;

            public ViewHolder(View convertView) {
                selectPositionRl = convertView.findViewById(R.id.select_position_layout);
                tvPosition = convertView.findViewById(R.id.tv_position);
                imgSelect = convertView.findViewById(R.id.img_selected);
            }
        }
    }

}
