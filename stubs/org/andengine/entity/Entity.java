// Stand-in for the engine's Entity: a node of the scene tree with no drawing. It keeps parent and
// children (attach order, z-index sorting), position (the CENTRE, y up, in the parent's
// coordinates whose origin is the parent's bottom-left corner), size, scale, rotation (degrees,
// clockwise, about the centre), colour, alpha and visibility, and runs its entity modifiers, update
// handlers and then its children on every engine update. As a touch area it contains the scene
// points that fall inside its size once its own and its parents' transforms are undone, and only
// while it and all its parents are visible.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity, ITouchArea {
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private boolean mVisible = true;
	private int mZIndex;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	// ---- tree ----

	public Entity getParent() {
		return this.mParent;
	}

	public void attachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent: " + child + ", new parent: " + this);
		}
		this.mChildren.add(child);
		child.mParent = this;
		child.onAttached();
	}

	public boolean detachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != this || !this.mChildren.remove(child)) {
			return false;
		}
		child.mParent = null;
		child.onDetached();
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** Stable sort of the children by z-index (draw order, lowest first). */
	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return pA.mZIndex < pB.mZIndex ? -1 : (pA.mZIndex == pB.mZIndex ? 0 : 1);
			}
		});
	}

	public void onAttached() {
	}

	public void onDetached() {
	}

	// ---- state ----

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/** The colour as packed ARGB. */
	public int getColor() {
		return Math.round(this.mAlpha * 255) << 24 | Math.round(this.mRed * 255) << 16 | Math.round(this.mGreen * 255) << 8 | Math.round(this.mBlue * 255);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	/** Packed ARGB (0xAARRGGBB), alpha included. */
	public void setColor(final int pARGB) {
		this.setColor((pARGB >> 16 & 0xFF) / 255f, (pARGB >> 8 & 0xFF) / 255f, (pARGB & 0xFF) / 255f, (pARGB >>> 24) / 255f);
	}

	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	// ---- updates ----

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	/**
	 * One engine update: entity modifiers (a finished one is removed), then update handlers, then
	 * the children, each over a copy of its list so that any of them may add or remove entries;
	 * an entry removed during the pass is not run. Invisible entities update too.
	 */
	public void onEngineUpdate(final float pSecondsElapsed) {
		if (!this.mEntityModifiers.isEmpty()) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if (this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if (!this.mUpdateHandlers.isEmpty()) {
			for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				if (this.mUpdateHandlers.contains(handler)) {
					handler.onUpdate(pSecondsElapsed);
				}
			}
		}
		if (!this.mChildren.isEmpty()) {
			for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
				if (child.mParent == this) {
					child.onEngineUpdate(pSecondsElapsed);
				}
			}
		}
	}

	// ---- touch ----

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		float dx = point[0] - this.mX;
		float dy = point[1] - this.mY;
		if (this.mRotation != 0) {
			final double radians = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(radians);
			final float sin = (float) Math.sin(radians);
			final float rx = dx * cos - dy * sin;
			dy = dx * sin + dy * cos;
			dx = rx;
		}
		if (this.mScaleX != 0) {
			dx /= this.mScaleX;
		}
		if (this.mScaleY != 0) {
			dy /= this.mScaleY;
		}
		point[0] = dx + this.mWidth / 2;
		point[1] = dy + this.mHeight / 2;
		return point;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			if (!entity.mVisible) {
				return false;
			}
		}
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
