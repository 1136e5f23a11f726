/*
 * Keeps one process-wide static stack of open activities; screens push themselves on, and the
 * removal calls pop entries and finish each one from the top down. Lookups match on the exact
 * runtime class and search from the top, so the newest instance wins.
 */
package com.zendanor.video.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import java.util.Stack;

public class ActivityStack {

	private static Stack<Activity> activityStack = new Stack<>();

	public static void add(Activity activity) {
		activityStack.push(activity);
	}

	public static void add(FragmentActivity activity) {
		activityStack.push(activity);
	}

	public static void removeTop() {
		if (!activityStack.empty()) {
			finish(activityStack.pop());
		}
	}
	
	/**
	 * Throws EmptyStackException when nothing has been added.
	 */
	public static Activity getTop() {
		return activityStack.peek();
	}
	
	public static Activity find(Class<? extends Activity> cls) {
		int position = 0;
		if ((position = findPosition(cls)) != -1) {
			return activityStack.get(position);
		}
		return null;
	}
	
	/**
	 * Returns the index counted from the bottom, or -1 for a null class or no match. Because it
	 * compares classes with ==, a subclass instance does not match its parent class.
	 */
	private static int findPosition(Class<? extends Activity> cls) {
		Object[] dump = activityStack.subList(0, activityStack.size()).toArray();
		
		int i = 0;
		int size = dump.length;
		
		if (cls != null) {
			for (i = size - 1; i >= 0; i--) {
				if (cls == dump[i].getClass()) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Pops and finishes every entry above the newest instance of cls, leaving that instance on top
	 * and returning it. With no match, the whole stack is cleared and null is returned.
	 */
	public static Activity clearActivityTop(Class<? extends Activity> cls) {
		int positon = findPosition(cls);
		if (positon == -1) {
			clearAll();
		} else {
			int size = activityStack.size();
			for (int i = size - 1; i > positon; i--) {
				finish(activityStack.pop());
			}
		}
		if (activityStack.isEmpty()) {
			return null;
		} else {
			return activityStack.peek();
		}
	}
	
	public static void clearAll() {
		while (!activityStack.empty()) {
			Activity activity = activityStack.pop();
			finish(activity);
		}
	}
	
	/**
	 * Skips null and activities already finishing, so finish is not called twice on the same
	 * activity.
	 */
	private static void finish(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
	
	/**
	 * Removes only the first matching entry, then calls finish on the activity whether or not it
	 * was on the stack.
	 */
	public static void remove(Activity activity) {
		activityStack.remove(activity);
		activity.finish();
	}
}
