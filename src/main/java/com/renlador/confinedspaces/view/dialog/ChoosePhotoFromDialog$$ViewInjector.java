/*
 * Connects a ChoosePhotoFromDialog to its inflated views. inject looks up four required views in
 * source, stores only the attach button on the target, and sends each view's clicks to the
 * matching handler. reset clears that one stored reference. The handlers call into the target, so
 * the target's views must already exist when inject runs.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renlador.confinedspaces.R;

public class ChoosePhotoFromDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.renlador.confinedspaces.view.dialog.ChoosePhotoFromDialog target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method that needed it in that failure.
        view = finder.findRequiredView(source, R.id.btn_attach, "field 'btnAttach' and method 'onAttached'");
        target.btnAttach = (android.widget.Button) view;
        // DebouncingOnClickListener ignores clicks that follow a handled one too quickly, so a
        // fast double tap calls onAttached once rather than twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onAttached();
                  }
                });
        // The gallery, camera and cancel views get listeners but no field on the target, so reset
        // has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.btn_gallery, "method 'onGallery'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onGallery();
                  }
                });
        view = finder.findRequiredView(source, R.id.btn_camera, "method 'onCamera'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onCamera();
                  }
                });
        view = finder.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onCancel'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                  @Override public void doClick(
                      android.view.View p0
                  ) {
                    target.onCancel();
                  }
                });
    }

    /**
     * Only the field is nulled; the listeners set by inject stay on the views.
     */
    public static void reset(com.renlador.confinedspaces.view.dialog.ChoosePhotoFromDialog target) {
        target.btnAttach = null;
    }
}
