/*
 * Backs a list whose rows can each be toggled on and off. The chosen row indices live in a
 * List<Integer> that the caller supplies and that the adapter changes in place. Tapping a row's
 * text adds or removes its index and redraws, setSelectItem only adds, and the two getters hand
 * back the indices or the matching strings in the order they were selected.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<String> stringList;
	private List<Integer> selectPosition;

	public MultiCheckAdapter(Context context, List<String> timeZoneList, List<Integer> selectedPositions) {
		this.context = context;
		this.selectPosition = selectedPositions;
		this.stringList = timeZoneList;
	}

	@Override
	public int getCount() {
		return stringList.size();
	}

	@Override
	public Object getItem(int position) {
		return stringList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup v) {
		ViewHolder holder = null;
		if(null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
			holder = new ViewHolder(convertView);
			// The click listener is attached only when a row is inflated; because the position tag
			// is refreshed below on every bind, a recycled row still reports its current position.
			initData(holder, position);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.zoneNameTv.setText(stringList.get(position));
		// INVISIBLE rather than GONE keeps the check mark's space in the row layout when it is
		// hidden.
		if (selectPosition.contains(position)){
			holder.zoneSelectIv.setVisibility(View.VISIBLE);
		}else{
			holder.zoneSelectIv.setVisibility(View.INVISIBLE);
		}
		holder.zoneNameTv.setTag(position);
		return convertView;
	}
	
	
	private void initData(ViewHolder holder, final int position) {
		holder.zoneNameTv.setOnClickListener(this);
		holder.zoneNameTv.setTag(position);
	}

	@Override
	public void onClick(View v) {
		// The tag is the boxed row position set in getView; the loop removes matching entries by
		// index, so with [2, 5] a tap on row 5 leaves [2].
		int position = (int) v.getTag();
		if (!selectPosition.contains(position)) {
			selectPosition.add(position);
		}else {
			for(int i=0;i<selectPosition.size();i++){
				Integer posSelected = selectPosition.get(i);
				if(posSelected==position){
					selectPosition.remove(i);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setSelectItem(int which) {
		if (!selectPosition.contains(which)) {
			selectPosition.add(which);
		}
		notifyDataSetChanged();
	}

	public List<Integer> getSelectedPositions(){
		return this.selectPosition;
	}

	public List<String> getSelectedItems(){
		List<String> items = new ArrayList<>();
		if(selectPosition!=null && (!selectPosition.isEmpty())) {
			for(int selectedPos:selectPosition) {
				items.add(stringList.get(selectedPos));
			}
		}
		return items;
	}

	/**
	 * 展示使用的view holder
	 *
	 */
	class ViewHolder{
		TextView zoneNameTv;
		ImageView zoneSelectIv;
		public ViewHolder(View view) {
			zoneNameTv = view.findViewById(R.id.time_zone_list_tv);
			zoneSelectIv = view.findViewById(R.id.time_zone_list_iv);
		}
	}

}
