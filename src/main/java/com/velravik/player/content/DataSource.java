/*
 * Holds one list of playable items, such as devices or cloud records, for a player, along with a
 * selected index and a group index that callers report back through onIndexChanged and
 * onGroupIndexChanged. findIndexById picks the starting position from a UniqueId. get and next
 * read single items. getGroupByIndex and nextGroup cut the list into fixed-size pages returned as
 * subList views. exchange, replace and set change entries in place in the same list.
 */
package com.velravik.player.content;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 包含所有的数据实体
 */
public class DataSource<T extends List> {
    private T mSource;
    /**
     * Position of the playing item in the whole list. Only onIndexChanged changes it, and
     * updateSource leaves it as it is.
     */
    private int mCurrentSelectedIndex = 0;
    /**
     * Page number used with the group methods. It starts at 0 and is set only by
     * onGroupIndexChanged.
     */
    private int mCurrentGroupIndex = 0;
    private DataType mDataType;

    public DataSource(T source) {
        if (source == null || source.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        this.mSource = source;
    }

    /**
     * Unlike the constructor, this accepts any list, including an empty one, and keeps both stored
     * indices unchanged.
     */
    public void updateSource(T source) {
        this.mSource = source;
    }

    public T getSource() {
        return mSource;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    /**
     * 根据Id获取初始要播放的index
     */
    public int findIndexById(UniqueId uniqueId) {
        // Each searching branch walks the list in order and returns the position of the first
        // match. Channel, multi-channel and local-record ids always start at 0. An id with no
        // match also yields 0, the same result as a match at the head.
        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();
            Iterator iterator = mSource.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Device device = (Device) iterator.next();
                if (device.getDeviceId().equals(deviceId)) {
                    return i;
                }
                i++;
            }
        } else if (uniqueId instanceof UniqueId.ChannelNumber
                || uniqueId instanceof UniqueId.MultiChannelNumber
                || uniqueId instanceof UniqueId.LocalRecordId) {
            return 0;
        } else if (uniqueId instanceof UniqueId.CloudId) {
            String cloudId = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();
            Iterator iterator = mSource.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                try {
                    CloudRecordPlayInfo cloudRecordPlayInfo = (CloudRecordPlayInfo) iterator.next();
                    if (cloudRecordPlayInfo.getId().equals(cloudId)) {
                        return i;
                    }
                    // The counter advances past every entry, so the returned index matches
                    // the position in the full list.
                    i++;
                } catch (ClassCastException classCastException) {
                    // entries that aren't cloud records are skipped
                    i++;
                }
            }
        }
        return 0;
    }

    public Object get(int index) {
        // Only the upper bound is checked: with 3 items, get(3) returns null, while a negative
        // index goes straight to List.get.
        return index < getCount() ? mSource.get(index) : null;
    }

    public int getCount() {
        return mSource.size();
    }

    public void onIndexChanged(int changedSelectedIndex) {
        this.mCurrentSelectedIndex = changedSelectedIndex;
    }

    public void onGroupIndexChanged(int groupIndex) {
        this.mCurrentGroupIndex = groupIndex;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    public List<Object> nextGroup(int currentGroupIndex, int playGroupCapacity) {
        int count = getCount();
        // Slices out the page after currentGroupIndex. With 10 items, capacity 4 and
        // currentGroupIndex 1, the start is 8 and nextEnd is 12, which is clipped to 10, so the
        // view covers items 8 and 9. The start must not pass the item count.
        int nextEnd = ((currentGroupIndex + 1) * playGroupCapacity) + playGroupCapacity;
        int nextPageEnd = count > nextEnd ? nextEnd : count;
        return getSource().subList((currentGroupIndex + 1) * playGroupCapacity, nextPageEnd);
    }

    public List<Object> getGroupByIndex(int giveMeGroupIndex, int currentTabGroupCapacity) {
        int count = getCount();
        // Same slicing for a given page: page 0 with capacity 4 covers items 0 to 3. The subList
        // is backed by the source, so writes through it show in the list.
        int end = (giveMeGroupIndex * currentTabGroupCapacity) + currentTabGroupCapacity;
        int indexEnd = count > end ? end : count;
        return getSource().subList(giveMeGroupIndex * currentTabGroupCapacity, indexEnd);
    }

    public Object next(int currentSelectedIndex) {
        // With 5 items and index 4, the test 5 <= 5 holds and null comes back, so the last item
        // has no successor and nothing wraps around.
        return getCount() <= currentSelectedIndex + 1 ? null : get(currentSelectedIndex + 1);
    }

    public void exchange(int indexDragStart, int indexDragEnd) {
        Collections.swap(getSource(), indexDragStart, indexDragEnd);
    }

    public void replace(Device lastDevice, Device newDevice) {
        // If newDevice already sits in the list, the two swap places so no duplicate appears,
        // which needs lastDevice to be present as well. Otherwise every entry equal to lastDevice
        // is overwritten by newDevice. Matching uses equals.
        if (getSource().contains(newDevice)) {
            Collections.swap(getSource(), getSource().indexOf(lastDevice), getSource().indexOf(newDevice));
        } else {
            Collections.replaceAll(getSource(), lastDevice, newDevice);
        }
    }

    public void set(int indexDragEnd, Device lastDevice) {
        getSource().set(indexDragEnd, lastDevice);
    }
}
