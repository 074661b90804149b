/*
 * Plain View subclass that forwards the three standard constructors to View, so it can be built in
 * code or inflated from XML.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CuverView extends View {

	public CuverView(Context context) {
		super(context);
	}
	
	public CuverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CuverView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
