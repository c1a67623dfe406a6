package com.valneria.aichegoTechnician.ui.widgets;

import android.animation.Animator;

class SmoothImageAnimListener implements Animator.AnimatorListener
{
	final SmoothImageView mView;
	private final int mTargetState;

	SmoothImageAnimListener(SmoothImageView parent, int targetState)
	{
		mView = parent;
		mTargetState = targetState;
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
		// Reaching STATE_TRANSFORM_IN resets mState to STATE_NORMAL. The listener hears the target
		// state only on end, and a cancel does nothing.
		if (mTargetState == SmoothImageView.STATE_TRANSFORM_IN)
		{
			mView.mState = SmoothImageView.STATE_NORMAL;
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
