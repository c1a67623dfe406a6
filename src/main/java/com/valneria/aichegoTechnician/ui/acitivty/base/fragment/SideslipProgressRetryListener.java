/*
 * The click listener that showProgressState attaches to the failed overlay; every click calls the
 * owner's onRetry, exactly as SideslipMessageRetryListener does.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.view.View;

class SideslipProgressRetryListener implements View.OnClickListener
{
	final BaseSideslipListFragment sideslipOwner;

	SideslipProgressRetryListener(BaseSideslipListFragment baseListFragment)
	{
		sideslipOwner = baseListFragment;
	}

	@Override
	public void onClick(View v)
	{
		sideslipOwner.onRetry();
	}
}
