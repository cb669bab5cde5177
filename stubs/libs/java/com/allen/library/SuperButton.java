package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the SuperTextView library's SuperButton: a Button whose background is a solid
 * rounded shape, from the attributes sSolidColor and sCornersRadius or from setShapeSolidColor
 * followed by setUseShape.
 */
public class SuperButton extends Button {
    private int solidColor;
    private float cornersRadius;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.buttonStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        boolean hasShape = a.hasValue(R.styleable.SuperButton_sSolidColor);
        solidColor = a.getColor(R.styleable.SuperButton_sSolidColor, 0);
        cornersRadius = a.getDimension(R.styleable.SuperButton_sCornersRadius, 0);
        a.recycle();
        if (hasShape) setUseShape();
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Draws the background from the shape settings made so far. */
    public SuperButton setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(cornersRadius);
        setBackground(shape);
        return this;
    }
}
