/*
 * Supplies one list row per Device, at the same index as in the given list, for an AdapterView.
 * getView inflates device_list_item_layout only when no recycled row is passed in, caches the
 * row's child views in a ViewHolder stored as the row's tag, and calls setData to fill the id,
 * owner, type, alias, online state and battery-row visibility from the device.
 */
package com.zendanor.video.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    Activity context;
    /**
     * Held by reference, so getCount and setData read whatever the list holds at call time.
     */
    List<Device> deviceList;

    public DeviceAdapter(Activity context, List<Device> list) {
        this.context = context;
        deviceList = list;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is passed in; a null parent means
            // the layout's root params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is read from the tag for both new and recycled rows.
        holder = (ViewHolder) convertView.getTag();
        setData(holder, position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        Device device = deviceList.get(position);
        holder.tvId.setText(device.getDeviceId());
        holder.tvOwner.setText(device.getOwnerAccount());
        // Devices with both IPC and HUB product types show "IPC_HUB"; others show their first
        // type, so the type list must not be empty or get(0) throws.
        if (device.getProductTypes().contains(ProductType.IPC) && device.getProductTypes().contains(ProductType.HUB)) {
            holder.tvType.setText("IPC_HUB");
        } else {
            holder.tvType.setText(device.getProductTypes().get(0).toString());
        }
        // The battery row is shown only for devices that DeviceFeatureHelper reports as supporting
        // a battery.
        if (DeviceFeatureHelper.isSupportBattery(device)) {
            holder.powerRl.setVisibility(View.VISIBLE);
        } else {
            holder.powerRl.setVisibility(View.GONE);
        }
        holder.tvAlias.setText(device.getAlias());
        // Only these three states set a text; any other state leaves the text from the row's
        // earlier use.
        switch (device.getOnlineType()) {
            case OFFLINE:
                holder.tvOnline.setText("offline");
                break;
            case ONLINE:
                holder.tvOnline.setText("online");
                break;
            case SUSPEND:
                holder.tvOnline.setText("sleep");
                break;
        }
    }

    /**
     * Finds each child view once per inflated row, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView tvId;
        TextView tvOnline;
        TextView tvOwner;
        TextView tvType;
        TextView tvAlias;
        TextView tvPower;
        LinearLayout powerRl;

        public ViewHolder(View convertView) {
            tvId = convertView.findViewById(R.id.tv_devid_value);
            tvOnline = convertView.findViewById(R.id.tv_online_value);
            tvOwner = convertView.findViewById(R.id.tv_owner_value);
            tvType = convertView.findViewById(R.id.tv_type_value);
            tvAlias = convertView.findViewById(R.id.tv_devalias_value);
            tvPower = convertView.findViewById(R.id.tv_power_value);
            powerRl = convertView.findViewById(R.id.power_rl);
        }
    }

}
