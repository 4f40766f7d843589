/*
 * Text view that sets white text after the parent constructor, replacing any colour from layout
 * attributes.
 */
package com.renlador.confinedspaces.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class WSCustomWhiteTextView extends WSCustomTextView {

    public WSCustomWhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
