/*
 * Builds a toast that shows white text in a custom layout and sits at the vertical center of the
 * screen.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valneria.aichegoTechnician.R;

public class CenteredToast extends Toast
{
	protected CenteredToast()
	{
		super(null);
	}

	public static Toast makeText(Context context, CharSequence text, int duration)
	{
		// A plain Toast is returned, not this subclass; the widget_toast layout must contain a
		// TextView with id text0.
		Toast toast = new Toast(context);
		View v = View.inflate(context, R.layout.widget_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.text0);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		return toast;
	}
}
