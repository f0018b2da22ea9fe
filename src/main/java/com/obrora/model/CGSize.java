/*
 * Holds a float width and height; equals is true only for another CGSize whose two fields match
 * exactly under ==.
 */
package com.obrora.model;

public class CGSize {
	public float width;
	public float height;
	
	public CGSize(float mWidth,float mHeight){
		this.width = mWidth;
		this.height = mHeight;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof CGSize){
			CGSize mCGSize = (CGSize) obj;
			return ((this.width==mCGSize.width) && (this.height==mCGSize.height));
		}
		else 
			return false;
	}
}
