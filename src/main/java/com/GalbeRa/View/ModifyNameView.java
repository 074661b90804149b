/*
 * A layout with a name field and confirm and cancel buttons that also reports its size changes to
 * an optional listener. Callers run initView once the children are inflated, then initEvent, then
 * read the trimmed name with getNameEt.
 */
package com.GalbeRa.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.Bramelin.GalbeRa.Activity.R;

public class ModifyNameView extends RelativeLayout {
	private Context mContext;
	private Listener mListener;
	private EditText nameEt;
	private Button sureBt;
	private Button cancleBt;
	public ModifyNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	/**
	 * Binds the three child widgets by id. findViewById searches this layout's children, so this
	 * must run after they exist and before initEvent or getNameEt, which would otherwise
	 * dereference null fields.
	 */
	public void initView() {
		sureBt = (Button) findViewById(R.id.sure);
		cancleBt = (Button) findViewById(R.id.cancle);
		nameEt = (EditText) findViewById(R.id.name);
	}
	/**
	 * One listener serves both buttons, so it has to tell them apart by the clicked view's id.
	 */
	public void initEvent(OnClickListener onClickListener) {
		sureBt.setOnClickListener(onClickListener);
		cancleBt.setOnClickListener(onClickListener);
	}
	public String getNameEt(){
		// Both branches give the trimmed text, so "  Tom " yields "Tom" and a blank field yields
		// "".
		return TextUtils.isEmpty(nameEt.getText().toString().trim()) ? "":nameEt.getText().toString().trim();
	}
	
    public void setListener(Listener listener) {
        mListener = listener;
    }
	@Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSoftKeyboardShown(w, h, oldw, oldh);
        }
    }

    public interface Listener {
        void onSoftKeyboardShown(int w, int h, int oldw, int oldh);
    }
}
