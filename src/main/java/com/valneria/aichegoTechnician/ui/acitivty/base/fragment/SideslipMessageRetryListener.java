/*
 * The click listener that showProgressStateWithMessage attaches to the failed overlay; every click
 * calls the owner's onRetry, the same action as SideslipProgressRetryListener.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.view.View;

class SideslipMessageRetryListener implements View.OnClickListener
{
	final BaseSideslipListFragment sideslipOwner;

	SideslipMessageRetryListener(BaseSideslipListFragment baseListFragment)
	{
		sideslipOwner = baseListFragment;
	}

	@Override
	public void onClick(View v)
	{
		sideslipOwner.onRetry();
	}
}
