package com.valneria.aichegoTechnician.ui.widgets;

import android.animation.Animator;

class SmoothImageAnimListener implements Animator.AnimatorListener
{
	final SmoothImageView mView;
	private final int mTargetState;

	SmoothImageAnimListener(SmoothImageView parent, int type)
	{
		mView = parent;
		mTargetState = type;
	}

	@Override
	public void onAnimationStart(Animator animator)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		// Reaching target state 1 resets mState to 0. The listener hears the target state only on
		// end, and a cancel does nothing.
		if (mTargetState == 1)
		{
			mView.mState = 0;
		}
		if (mView.mTransformListener != null)
		{
			mView.mTransformListener.onTransformComplete(mTargetState);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator)
	{
	}
}
