/*
 * Gives the screens one place to fill the shared header. init looks up the left button, the title
 * and the right button in the view given to setView, so it must run before any setter. Every
 * setLeftButton and setRightButton overload only fills in defaults (no icon, empty text or the
 * blue colour) and ends in setButton. setButton sets listener, visibility, icon, text and colour
 * together, so each call fully replaces what the previous screen put on that button.
 */
package com.renlador.confinedspaces.controller;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fsm.transit.core.ITransitManager;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;

/**
 * The header bar above the fragments: a left button, a title and a right button, which each
 * screen sets up in onResume.
 */
public class HeaderController {

    private Activity activity;
    private View view;

    private Button btnLeft;
    private TextView tvTitle;
    private Button btnRight;

    public HeaderController(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Each screen sets the buttons' listeners itself, so the header keeps no transit manager.
     */
    public void setTransitManager(ITransitManager<FragmentAction> transitManager) {
    }

    public void init() {
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        btnRight = (Button) view.findViewById(R.id.btn_right);
    }

    public void show(boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        // Without a colour, the title takes shell_header_title from resources.
        setTitle(title, activity.getResources().getColor(R.color.shell_header_title));
    }

    public void setTitle(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
    }

    public Button getRightBtn() {
        return btnRight;
    }

    public void setLeftButton(View.OnClickListener listener, boolean visible, String text) {
        setLeftButton(listener, visible, 0, text, defaultButtonColor());
    }

    public void setLeftButton(View.OnClickListener listener, boolean visible, String text, int color) {
        setLeftButton(listener, visible, 0, text, color);
    }

    public void setLeftButton(View.OnClickListener listener, boolean visible, int iconRes, String text) {
        setLeftButton(listener, visible, iconRes, text, defaultButtonColor());
    }

    public void setLeftButton(View.OnClickListener listener, boolean visible, int iconRes, String text, int color) {
        setButton(btnLeft, listener, visible, iconRes, text, color);
    }

    public void setRightButton(View.OnClickListener listener, boolean visible, int iconRes) {
        // An icon-only button gets empty text, which clears any text an earlier screen left.
        setRightButton(listener, visible, iconRes, "", defaultButtonColor());
    }

    public void setRightButton(View.OnClickListener listener, boolean visible, String text) {
        // Text-only buttons pass 0, so any icon left by an earlier screen is removed.
        setRightButton(listener, visible, 0, text, defaultButtonColor());
    }

    public void setRightButton(View.OnClickListener listener, boolean visible, String text, int color) {
        setRightButton(listener, visible, 0, text, color);
    }

    public void setRightButton(View.OnClickListener listener, boolean visible, int iconRes, String text, int color) {
        setButton(btnRight, listener, visible, iconRes, text, color);
    }

    /**
     * An icon res of 0 means no icon; the icon stands left of the text.
     */
    private void setButton(Button button, View.OnClickListener listener, boolean visible, int iconRes, String text, int color) {
        // A null listener removes the earlier screen's click handler.
        button.setOnClickListener(listener);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The three zeros leave the top, right and bottom without drawables.
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setText(text);
        button.setTextColor(color);
    }

    private int defaultButtonColor() {
        // The colour for buttons given none, read from resources on each call.
        return activity.getResources().getColor(R.color.blue);
    }
}
