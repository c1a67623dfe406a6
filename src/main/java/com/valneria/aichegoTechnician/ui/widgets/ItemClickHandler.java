/*
 * Turns message 0 into an item click on the owner's adapter view, passing the owner's web view,
 * its position and id 0.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.os.Handler;
import android.os.Message;

/**
 * 触发列表项点击事件的Handler
 *
 */
class ItemClickHandler extends Handler
{

	final MultiWebView.TouchClickListener mOwner;

	/**
	 * 构造函数
	 *
	 * @param owner 持有者
	 */
	ItemClickHandler(MultiWebView.TouchClickListener owner)
	{
		mOwner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispatchMessage(Message msg)
	{
		// Overriding dispatchMessage bypasses message callbacks and handleMessage; other message
		// codes are ignored.
		switch (msg.what)
		{
			case 0:
				mOwner.adapterView.performItemClick(mOwner.webView,
						mOwner.position, 0);
				break;
		}
	}
}
