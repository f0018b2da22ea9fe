/*
 * Holds the layout and styling state of one decoration item, such as text, image, bubble text or a
 * GIF, keyed by an integer type code that the predicate methods test against DecorateType
 * constants. Position is kept as six Matrix fields, a last and new pair each for rotation, scaling
 * and translation, which makeTransform folds into one matrix. clone gives the copy its own
 * matrices.
 */
package com.obrora.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.obrora.enumtype.DecorateType;

public class TDecorateLayoutInfo implements Cloneable {

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so bitmaps, rects and strings stay shared with the
		// original; the six matrices are replaced with copies so that changing the clone's
		// transforms leaves the original's untouched.
		TDecorateLayoutInfo layoutInfo = (TDecorateLayoutInfo) super.clone();
		layoutInfo.newScaleTransform = new Matrix(this.newScaleTransform);
		layoutInfo.lastScaleTransform = new Matrix(this.lastScaleTransform);
		layoutInfo.newPanTransform = new Matrix(this.newPanTransform);
		layoutInfo.lastPanTransform = new Matrix(this.lastPanTransform);
		layoutInfo.newRotateTransform = new Matrix(this.newRotateTransform);
		layoutInfo.lastRotateTransform = new Matrix(this.lastRotateTransform);
		return layoutInfo;
	}

	/**
	 * Compared against DecorateType constants by isLocation, isTime, isWeather, isBubbleText and
	 * isDynamicGif.
	 */
	public int type;
	public boolean editable;
	public float backgroundAlpha;
	public boolean WYSIWYG;
	public boolean bHideShadow;
	public boolean bNeedSign;
	public String text;
	public String fontFamily;
	public int fontSize;
	public int lines;
	public int textColor;
	public int textAlignment;
	public int lastMaxInputCount;
	public int borderColor;
	public float borderWidth;
	public boolean movable;
	public float roundRadius;
	public float scale;
	public boolean isBold;
	public boolean isItalic;
	public boolean isOutline;
	public boolean isShadow;
	public boolean isText;
	public int letterSpace;
	public int fontMaxCount;
	public RectF contentRect;
	public RectF bounds;
	public Bitmap image;
	/**
	 * In each pair, makeTransform applies the last matrix before the new one.
	 */
	public Matrix newScaleTransform = new Matrix();
	public Matrix lastScaleTransform = new Matrix();
	public Matrix newPanTransform = new Matrix();
	public Matrix lastPanTransform = new Matrix();// 位移变换
	public Matrix newRotateTransform = new Matrix();
	public Matrix lastRotateTransform = new Matrix();// 旋转变换

	public String fotFamily;
	public boolean isFlipH;
	public boolean isFlipV;
	public Bitmap backgroundImage; // content background image asset
	public int backgroundColor; // content background color
	public float maxScale;
	public float minScale;

	public float dynamicDegree;
	public RectF bubbleTextFrame;
	public float bubbleScale;
	public boolean isBubbleText;
	public boolean isDynamicGif;
	public String dynamicGifPath;

	public boolean isLocation() {
		return type == DecorateType.DECORATE_TYPE_PLACE
				|| type == DecorateType.DECORATE_TYPE_PLACE_COUNTRY
				|| type == DecorateType.DECORATE_TYPE_PLACE_CITY
				|| type == DecorateType.DECORATE_TYPE_LATITUDE;
	}

	public boolean isTime() {
		return type == DecorateType.DECORATE_TYPE_DAY_ONLY
				|| type == DecorateType.DECORATE_TYPE_MONTH
				|| type == DecorateType.DECORATE_TYPE_MONTH_ONLY
				|| type == DecorateType.DECORATE_TYPE_TIME
				|| type == DecorateType.DECORATE_TYPE_YEAR
				|| type == DecorateType.DECORATE_TYPE_YEAR_ONLY;
	}

	public boolean isWeather() {
		return type == DecorateType.DECORATE_TYPE_WEATHER
				|| type == DecorateType.DECORATE_TYPE_WEATHER2
				|| type == DecorateType.DECORATE_TYPE_WEATHER3
				|| type == DecorateType.DECORATE_TYPE_WEATHER4;
	}
	
	/**
	 * Reads only type; the isBubbleText field of the same name is not consulted.
	 */
	public boolean isBubbleText() {
		return type == DecorateType.DECORATE_TYPE_BUBBLE_TEXT;
	}
	
	public boolean isDynamicGif() {
		return type == DecorateType.DECORATE_TYPE_GIF;
	}
	
	
	/**
	 * 将当前所有的变换合并为一个
	 */
	public Matrix makeTransform() {
		// Starts from identity, and each postConcat applies its matrix after those already added,
		// so points are rotated, then scaled, then translated; with a 90° rotation and a pan of
		// (10,0), point (1,0) becomes (0,1) and then (10,1).
		Matrix transform = new Matrix();
		// 依次合并旋转、缩放、平移变换
		transform.postConcat(lastRotateTransform);
		transform.postConcat(newRotateTransform);
		transform.postConcat(lastScaleTransform);
		transform.postConcat(newScaleTransform);
		transform.postConcat(lastPanTransform);
		transform.postConcat(newPanTransform);
		return transform;
	}
}
