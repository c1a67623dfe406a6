/*
 * Closes the CarSeriesActivity it was built with by calling finish on any click of the attached
 * view.
 */
package com.valneria.aichegoTechnician.ui.acitivty.cars;

import android.view.View;

	/**
	 * 返回键监听.
	 */
	class CarSeriesBackListener implements View.OnClickListener {
		final CarSeriesActivity activity;

		CarSeriesBackListener(CarSeriesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}

	}
