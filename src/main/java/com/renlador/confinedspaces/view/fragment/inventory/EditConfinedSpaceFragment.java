/*
 * Edits one stored location: it shows the location's images in a pager, fetches the location again
 * on each resume, and sends deletes, saves and new images to the remote side. The inherited
 * location field is shared state. onResume and addImage copy the server's image lists into it,
 * rebuild the adapter with the default image first and the other images after, and then call
 * updateViews. Save sends a request only when the inherited updateLocation returns non-null, and
 * then opens the saved location's page. Delete asks for confirmation and then returns to the map.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.adapter.PageViewerAdapter;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.DeleteConfinedSpaceDialog;
import com.renlador.confinedspaces.view.dialog.listener.EmptyDialogOnDismissListener;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

import java.util.ArrayList;

@Layout(R.layout.fragm_edit_single_confin_space)
public class EditConfinedSpaceFragment extends AbstractChangeConfinedSpaceFragment {

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    private PageViewerAdapter adapter;

    /**
     * The adapter is created here because onResume and addImage fill it later. The long-click
     * listener is built around this same adapter instance.
     */
    @Override
    protected void initView(View v) {
        adapter = new PageViewerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItemLongClickListener(new PagerListener(adapter));
    }

    @Override
    protected void updateViews() {
        super.updateViews();

        // The pager shows when either list has entries. For example, with no images but a default
        // image list of one entry it is VISIBLE; with no images and a null default image it is
        // GONE.
        viewPager.setVisibility((location.getImages().size() > 0
                || (location.getDefaultImage() != null && location.getDefaultImage().size() > 0))
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridden with an empty body, so this fragment hides no dialog when it pauses.
     */
    @Override
    protected void hideDialogOnPause() {

    }



    @Override
    public void onResume() {
        super.onResume();

        // With no location there is nothing to fetch, and the pager keeps whatever pages it
        // already had.
        if (location != null) {
            RemoteManager.location(new RemoteCallbackAdapter<Location>() {
                @Override
                public void onSuccess(Location result) {
                    // The adapter is cleared before it is refilled so that repeated resumes do not
                    // add the same pages twice. Default image pages are added ahead of the other
                    // images.
                    adapter.clear();
                    location.setImages(result.getImages());
                    location.setDefaultImage(result.getDefaultImage());
                    adapter.addAll(result.getDefaultImage());
                    adapter.addAll(result.getImages());
                    updateViews();
                }
            }, location.getId());
        }

        // Header setup is skipped when no header controller exists. The fetch above still runs.
        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().getView().setBackgroundColor(getResources()
                    .getColor(R.color.actual_blue));
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, "Cancel", getResources().getColor(R.color.white));
        }
    }

    @OnClick(R.id.btn_delete)
    void onDelete() {
        DeleteConfinedSpaceDialog dialog = new DeleteConfinedSpaceDialog();
        // Only onOk is overridden, so the delete request is sent only from that path of the
        // dialog.
        dialog.setOnDismissListener(new EmptyDialogOnDismissListener() {
            @Override
            public void onOk() {
                RemoteManager.deleteLocation(new RemoteCallbackAdapter<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // After the server confirms the delete, the fragment leaves for the map,
                        // because the location it was editing is gone.
                        getTransitManager().switchBy(FragmentAction.MAP_PAGE);
                    }
                }, location.getId());
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @OnClick(R.id.btn_save)
    void onSave() {

        // A null result from updateLocation() means no request is sent.
        Location updated = updateLocation();

        if (updated != null) {
            RemoteManager.update(new RemoteCallbackAdapter<Location>() {
                @Override
                public void onSuccess(Location result) {
                    // The bundle for the single-space page is built from the location the server
                    // returned, not from the local copy.
                    getTransitManager().switchBy(FragmentAction.SINGLE_CONFINED_SPACE, result.toBundle());
                }
            }, updated, new ArrayList<>(), null);
        }
    }

    @Override
    protected void addImage(Bitmap bitmap) {
        // The new image goes to the server first. The pager is rebuilt from the returned location,
        // in the same order as on resume.
        RemoteManager.addImage(new RemoteCallbackAdapter<Location>() {
            @Override
            public void onSuccess(Location result) {
                adapter.clear();
                location.setImages(result.getImages());
                location.setDefaultImage(result.getDefaultImage());

                adapter.addAll(result.getDefaultImage());
                adapter.addAll(result.getImages());

                updateViews();
            }
        }, location.getId(), bitmap);
    }

}
