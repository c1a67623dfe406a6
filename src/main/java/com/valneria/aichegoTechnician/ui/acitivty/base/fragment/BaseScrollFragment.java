/*
 * Adds only its own TAG to BaseFragment; subclasses must still supply the refresh callbacks and
 * BaseFragment's abstract methods.
 */
package com.valneria.aichegoTechnician.ui.acitivty.base.fragment;

import com.gogotown.app.sdk.view.pullrefresh.PullToRefreshBase;

public abstract class BaseScrollFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener
{

	protected String TAG = BaseScrollFragment.class.getName();
}
