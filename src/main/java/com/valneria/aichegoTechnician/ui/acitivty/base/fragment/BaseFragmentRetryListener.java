/*
 * Forwards every click to the onRetry of the BaseFragment it was built with; package-private, so
 * only code in this package can create it.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import android.view.View;

class BaseFragmentRetryListener implements View.OnClickListener
{
	final BaseFragment fragment;

	BaseFragmentRetryListener(BaseFragment baseFragment)
	{
		fragment = baseFragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.onRetry();
	}

}
