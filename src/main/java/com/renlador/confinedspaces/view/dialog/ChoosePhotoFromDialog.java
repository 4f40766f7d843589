/*
 * Bottom-anchored dialog that offers gallery, camera, attach or cancel. Each choice is passed to
 * an optional listener, and then the dialog closes. In onStart the attach button is made visible
 * only when the "location" argument holds a Location with at least one image. Otherwise its
 * visibility stays as the layout set it.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.view.dialog.listener.IChoosePhotoListener;

public class ChoosePhotoFromDialog extends AbstractDialogFragment {

    /**
     * May stay null; each handler checks it, so the dialog still closes when no listener was set.
     */
    private IChoosePhotoListener photoListener;

    public void setPhotoListener(IChoosePhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The current window attributes are copied first, so only height and gravity change while
        // width and the other settings keep their values; the window then wraps its content at the
        // bottom edge.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        // A missing argument, a null image list or an empty one all skip this, so e.g. a location
        // with 0 images never shows the attach button from here.
        if(getArguments() != null && getArguments().getSerializable("location") != null){
            Location location = (Location) getArguments().getSerializable("location");
            if(location.getImages() != null && location.getImages().size() >0){
                btnAttach.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View getContentView() {
        return getActivity().getLayoutInflater().inflate(R.layout.choose_photo_from_dialog, null);
    }

    @InjectView(R.id.btn_attach)
    Button btnAttach;

    /**
     * Each handler notifies the listener when one is set and always dismisses afterwards, so a tap
     * closes the dialog even with no listener.
     */
    @OnClick(R.id.btn_gallery)
    void onGallery(){
        if(photoListener != null){
            photoListener.gallery();
        }
        dismiss();
    }
    @OnClick(R.id.btn_camera)
    void onCamera(){
        if(photoListener != null){
            photoListener.camera();
        }
        dismiss();
    }
    @OnClick(R.id.btn_attach)
    void onAttached(){
        if(photoListener != null){
            photoListener.attachPhoto();
        }
        dismiss();
    }
    @OnClick(R.id.dialog_btn_cancel)
    void onCancel(){
        dismiss();
    }
}
