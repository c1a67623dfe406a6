/*
 * Reports every size change of this RelativeLayout to one optional listener, with the new and old
 * width and height. Measuring and layout are left to RelativeLayout unchanged, and setting a
 * second listener replaces the first.
 */
package com.valneria.aichegoTechnician.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {

    private OnKeyboardChangeListener keyboardChangeListener;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener runs after the base class has stored the new size, and is skipped when none
        // is set.
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboardChangeListener != null) {
            keyboardChangeListener.onKeyboardChange(w, h, oldw, oldh);
        }
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardChangeListener = listener;
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(int w, int h, int oldw, int oldh);
    }
}
