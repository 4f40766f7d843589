/*
 * Passes the inflating context and XML attributes straight to TextView and adds no behaviour of
 * its own, so layouts can declare it by class name.
 */
package com.renlador.confinedspaces.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Base of the app's coloured text views; subclasses set their colour after this constructor.
 */
public class WSCustomTextView extends TextView {

    public WSCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
