/*
 * Returns true for every long press, which marks it handled so no further long-click handling
 * runs.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.view.View;

/**
 * 消耗长按事件，不做任何处理
 *
 */
class WebViewLongClickListener implements View.OnLongClickListener
{
	final MultiWebView mWebView;

	WebViewLongClickListener(MultiWebView parent)
	{
		mWebView = parent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onLongClick(final View v)
	{
		return true;
	}
}
