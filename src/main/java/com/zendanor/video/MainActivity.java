/*
 * Shows the user's devices in a list, filled by a presenter that reports back through the MainView
 * callbacks. onCreate builds the presenter with this activity as its view and a MainModelImpl as
 * its model, asks it to load devices remotely, then starts a scan of downloaded files.
 * showDeviceListPage refills mDeviceList in place, which the adapter and the item click listener
 * share, and rebuilds mDeviceIds in the same order. The loading, error, empty-page and logout
 * callbacks have empty bodies.
 */
package com.zendanor.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.video.base.context.BaseActivity;
import com.zendanor.video.main.DeviceAdapter;
import com.zendanor.video.main.model.MainModelImpl;
import com.zendanor.video.main.presenter.MainPresenter;
import com.zendanor.video.main.presenter.MainPresenterImpl;
import com.zendanor.video.main.view.MainView;
import com.zendanor.video.util.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView{

    /**
     * Backing list for the adapter and the click listener, which indexes it by position; it is
     * refilled in place so both see the current contents.
     */
    private List<Device> mDeviceList = new ArrayList<>();
    /**
     * Device ids kept in the same order as mDeviceList and rebuilt on every list update.
     */
    private List<String> mDeviceIds = new ArrayList<>();
    private MainPresenter mainPresenter;
    @BindView(R.id.main_dev_list) ListView devList;
    private DeviceAdapter deviceAdapter;

    public static void startActivity(Context context){
        Intent intent = new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView so devList is looked up in the inflated
        // activity_main layout.
        ButterKnife.bind(this);
        mainPresenter = new MainPresenterImpl(this,new MainModelImpl());
        // The presenter holds this activity as its view, so any loaded list is expected to arrive
        // through showDeviceListPage.
        mainPresenter.loadDevicesRemote();
        //扫描下载到本地的文件
        ServiceUtils.scanLocalFile(VelravikApplication.get());
    }

    @Override
    public void showEmptyPage() {

    }

    @Override
    public void showDeviceListPage(List<Device> deviceList) {
        // Copies the caller's list, so later changes to deviceList do not reach the adapter.
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);

        devList.setVisibility(View.VISIBLE);
        // A new adapter is built on each update, over the same mDeviceList instance.
        deviceAdapter = new DeviceAdapter(this,mDeviceList);
        devList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the index in mDeviceList because the adapter was built on that
                // list.
                Device device = mDeviceList.get(position);
                List<String> groupName = new ArrayList<String>();
                groupName.add("客厅");
                groupName.add("厨房");
            }

        });
        devList.setAdapter(deviceAdapter);
        deviceAdapter.notifyDataSetChanged();
        mDeviceIds.clear();
        // Bounded by deviceList but reads mDeviceList; after the addAll above both have the same
        // size, e.g. 3 devices give ids at indices 0 to 2.
        for (int i = 0; i < deviceList.size(); i++) {
            mDeviceIds.add(mDeviceList.get(i).getDeviceId());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {

    }

    @Override
    public void showErrorPage() {

    }

    @Override
    public void notifyLogoutState(String state) {

    }
}
