package com.zendanor.video.settings;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings with a check mark on the one selected row; a tap moves the mark and reports
 * the row.
 */
public class SingleCheckAdapter extends MultiCheckAdapter {

	private List<String> stringList;
	private OnSingleCheckSelectCallback callback;

	public SingleCheckAdapter(Context context, List<String> list, int selectWhich, OnSingleCheckSelectCallback callback) {
		super(context, list, new ArrayList<Integer>());
		this.stringList = list;
		this.callback = callback;
		getSelectedPositions().add(selectWhich);
	}

	@Override
	public void onClick(View v) {
		int position = (int) v.getTag();
		setSelectItem(position);
		if (callback != null) {
			callback.onSelect(v, stringList.get(position), position);
		}
	}

	@Override
	public void setSelectItem(int which) {
		getSelectedPositions().clear();
		super.setSelectItem(which);
	}
}
