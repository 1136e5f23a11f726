/*
 * Reads the repeat_plan string array from the application resources and hands it to the view as a
 * list of labels.
 */
package com.zendanor.video.settings.repeat.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.zendanor.video.settings.repeat.RepeatPlanView;

import java.util.ArrayList;
import java.util.List;

public class RepeatPlanPresenterImpl implements RepeatPlanPresenter {
	RepeatPlanView view;
	public RepeatPlanPresenterImpl(RepeatPlanView view) {
		this.view = view;
	}

	@Override
	public void loadList() {
		// The array is copied into an ArrayList because onGetPlanList takes a List.
		String[] strings = VelravikApplication.get().getResources().getStringArray(R.array.repeat_plan);
		List<String> list = new ArrayList<String>();
		for(String str : strings){
			list.add(str);
		}
		view.onGetPlanList(list);
	}
	
}
