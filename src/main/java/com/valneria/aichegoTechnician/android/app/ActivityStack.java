/*
 * Keeps one process-wide list of pushed activities so they can all be closed at once. push creates
 * the stack on first use, and finishAll finishes each non-null entry in push order, then empties
 * it.
 */
package com.valneria.aichegoTechnician.android.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private ActivityStack() {
		
	}
	
	private static ActivityStack instance;
	private static Stack<Activity> activities;
	
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}
	
	public void finishAll() {
		if (activities != null) {
			int size = activities.size();
			for (int i = 0; i < size; i ++) {
				if (activities.get(i) != null) {
					activities.get(i).finish();
				}
			}
			// Clearing drops the references, so a later finishAll does not finish the same
			// activities again.
			activities.clear();
		}
	}
}
