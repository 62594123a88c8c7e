/*
 * Base for pop-up entities that grow in with an overshooting scale animation driven through
 * Animator as soon as they are attached to the scene. The attach time is stored so that mayDismiss
 * can refuse to close the dialog for its first 600 ms. Subclasses fill in attachAllChildren, and
 * callers hook clicks through the public listener.
 */
package com.pelranor.pepero.obj.base;

import android.util.Log;
import android.view.animation.OvershootInterpolator;

import com.pelranor.pepero.util.Animator;

import org.andengine.entity.Entity;

public abstract class SurprisingDialog extends Entity {

	public static final String TAG = SurprisingDialog.class.getSimpleName();
	long attachTime;

	public abstract boolean attachAllChildren();

	/**
	 * This is true only once more than 600 ms have passed since the latest onAttached. Because
	 * attachTime starts at 0, it is also true before the first attach.
	 */
	public boolean mayDismiss() {
		return System.currentTimeMillis() - attachTime > 600;
	}

	@Override
	public void onAttached() {
		Log.d(TAG, "@@onAttached");
		super.onAttached();

		Animator.animate(this, new OvershootInterpolator(), 0.5f, 0.6f, 1f,
			new Animator.SimpleUpdateListener() {

				@Override
				public void onUpdate(Animator.AnimationHandle animator,
						float ratio, float animatedValue, float elapsed) {
					SurprisingDialog.this.setScale(animatedValue);
				}
			});

		// The timestamp is taken after the animation starts, and mayDismiss measures from this
		// moment.
		attachTime = System.currentTimeMillis();
	}

	@Override
	public void onDetached() {
		Log.d(TAG, "@@onDetached");
		super.onDetached();
	}


	public OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}


	public interface OnClickListener {

		public void click();
	}
}
