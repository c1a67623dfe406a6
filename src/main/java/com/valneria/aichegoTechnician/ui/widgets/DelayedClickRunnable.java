/*
 * Waits half a second, then has the owner's handler send click message 0, unless the static
 * pending flag was raised during the wait.
 */
package com.valneria.aichegoTechnician.ui.widgets;

/**
 * 延时发送点击消息的任务
 *
 */
class DelayedClickRunnable implements Runnable
{

	final MultiWebView.TouchClickListener mOwner;

	/**
	 * 构造函数
	 *
	 * @param owner 持有者
	 */
	DelayedClickRunnable(MultiWebView.TouchClickListener owner)
	{
		mOwner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(500);
			if (!MultiWebView.TouchClickListener.pending)
			{
				mOwner.handler.sendEmptyMessage(0);
			}
			// The flag is cleared either way, so a raised flag cancels only this one delayed
			// click.
			MultiWebView.TouchClickListener.pending = false;
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
