/*
 * Text view that sets a fixed hex colour after the parent constructor, replacing any colour from
 * layout attributes.
 */
package com.renlador.confinedspaces.model;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class WSCustomWarmGreyTextView extends WSCustomTextView {

    public WSCustomWarmGreyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTextColor(Color.parseColor("#599AAE"));
    }

}
