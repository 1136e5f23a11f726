/*
 * Persists one NetPortBean row per ssid, port and result through the database supplied by
 * DbService; result true means usable and false means failed. addPort looks for an identical row
 * first, so the same triple is written only once. The same port can still have one usable row and
 * one failed row, which is why NetPortCache pairs each add with a removePort. Every DbException is
 * printed and swallowed, so callers see a failure only as a skipped write, a false check or a
 * short list.
 */
package com.velravik.sdk.netport;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.DbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一个数据库路由的读写操作（ssid，port，result）
 */

class NetPortDbHelper extends DbService {

    public NetPortDbHelper(Context context) {
        super(context);
    }
    //向数据库中添加
    public void addPort(String ssid, int port, boolean usable) {
        //去重
        if(checkPortExistence(ssid,port,usable)){
            return;
        }
        //自定义的bean 用于数据库存取
        NetPortBean portBean = new NetPortBean();
        portBean.setSsid(ssid);
        portBean.setPort(port);
        portBean.setResult(usable);
        try {
            getDb().save(portBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //从数据库中删除
    public void removePort(String ssid,int port,boolean usable){
        try {
            getDb().delete(NetPortBean.class, WhereBuilder.b().expr("ssid", "=", ssid).and("port", "=", port).and("result", "=", usable));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //查询此项是否在数据库中
    public boolean checkPortExistence(String ssid,int port,boolean usable){
        boolean isPortExist = false;
        try {
            NetPortBean portBean = getDb().findFirst(Selector.from(NetPortBean.class).where("ssid", "=", ssid).and("port", "=", port).and("result", "=", usable));
            // When the query throws, this returns false and addPort goes on to try the save.
            isPortExist = (portBean != null ? true : false);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isPortExist;
    }
    //获取相应的端口列表
    public List<Integer> getPorts(String ssid,boolean usable){
        List<Integer>targets=null;
        try{
            // The list is created before the query, so a DbException returns an empty or partly
            // filled list; null comes back only when the query itself returns null.
            targets=new ArrayList<>();
            List<DbModel> dbModels = getDb().findDbModelAll(DbModelSelector.from(NetPortBean.class).select("port").where
                    ("ssid", "=", ssid).and("result", "=", usable));
            if(dbModels==null){
                return null;
            }else{
                for(DbModel dbModel : dbModels) {
                    targets.add(dbModel.getInt("port"));
                }
            }
        }catch(DbException e){
            e.printStackTrace();
        }
        return targets;
    }
}
