/*
 * Measures a GridView tall enough for all of its rows while passing the width spec through
 * unchanged.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// let the grid grow to show all items, e.g. inside a scroll view
		int expandSpec = MeasureSpec.makeMeasureSpec( 
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);   
		// Shifting right by two keeps the bound within the size bits that a measure spec holds
		// beside its two mode bits.
		super.onMeasure(widthMeasureSpec, expandSpec);  
	}
}
