/*
 * Stand-in for the SuperTextView widget (com.allen.library.SuperTextView): a row that shows a text in
 * its centre. Inflatable from XML with no custom attributes; the standard android:text, android:textColor
 * and android:textSize set the centre text. getShapeBuilder() gives its background as a solid shape with
 * a normal and a pressed colour, applied with into(view).
 */
package com.allen.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperTextView extends FrameLayout {
    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextView centerView;
    private ShapeBuilder shapeBuilder;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerView = new TextView(context);
        centerView.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        if (a.hasValue(0)) {
            centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList color = a.getColorStateList(1);
        if (color != null) {
            centerView.setTextColor(color);
        }
        CharSequence text = a.getText(2);
        if (text != null) {
            centerView.setText(text);
        }
        a.recycle();
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        centerView.setTextColor(color);
        return this;
    }

    public ShapeBuilder getShapeBuilder() {
        if (shapeBuilder == null) {
            shapeBuilder = new ShapeBuilder();
        }
        return shapeBuilder;
    }

    /** Builds a solid background: the pressed colour while pressed, the normal colour otherwise. */
    public static class ShapeBuilder {
        private int normalColor;
        private int pressedColor;

        public ShapeBuilder setShapeSelectorNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public ShapeBuilder setShapeSelectorPressedColor(int color) {
            pressedColor = color;
            return this;
        }

        public void into(View view) {
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, solid(pressedColor));
            selector.addState(new int[]{}, solid(normalColor));
            view.setBackground(selector);
        }

        private static GradientDrawable solid(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            return drawable;
        }
    }
}
