/*
 * Read-only detail page for one confined space. initView creates the image pager's adapter with a
 * PagerListener and, when a location is present, copies its fields into the text views and fills
 * the hazard lists. onResume reloads the images and sets the header. Edit opens the edit page with
 * the location's bundle. Send opens a format dialog, then requests a shared file of the chosen
 * type and hands it to an email send intent. onResume uses location without a null check, so this
 * page needs the "location" argument.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.view.adapter.PageViewerAdapter;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.FormatDialog;
import com.renlador.confinedspaces.view.dialog.listener.IOnFormatDialogListener;

import java.io.File;
import java.util.Arrays;

@Layout(R.layout.fragm_single_confin_space)
public class ConfinedSpaceFragment extends AbstractConfinedSpaceFragment {

    /**
     * Created in initView. Refilled in onResume and by PagerListener after the default image
     * changes.
     */
    private PageViewerAdapter adapter;

    @InjectView(R.id.view_pager) ViewPager viewPager;

    @InjectView(R.id.txt_space_type) TextView txtSpaceType;

    @InjectView(R.id.txt_location_ditails) TextView txtLocation;

    @InjectView(R.id.tv_description) TextView tvDescription;

    @InjectView(R.id.access) TextView tvAccess;

    @InjectView(R.id.content_of_space) TextView txtContentOfSpace;

    @InjectView(R.id.equipment) TextView tvEquipment;

    @InjectView(R.id.function) TextView tvFunction;

    @InjectView(R.id.adjacent) TextView tvAdjacent;

    @InjectView(R.id.external) TextView tvExternal;

    @InjectView(R.id.comments) TextView tvComments;

    @InjectView(R.id.security) TextView tvSecurity;

    @InjectView(R.id.required) TextView tvRequired;

    @InjectView(R.id.date) TextView tvDate;

    @InjectView(R.id.completed) TextView tvCompleted;

    @Override protected void initView(View view) {
        adapter = new PageViewerAdapter();
        viewPager.setAdapter(adapter);
        adapter.setItemLongClickListener(new PagerListener(adapter));
        if(location != null) {
            // The pager shows when either image list has entries. Both lists are dereferenced
            // here, so neither may be null.
            viewPager.setVisibility(location.getImages().size() > 0  || location.getDefaultImage().size() > 0? View.VISIBLE : View.GONE);
            // Prefers the embedded type's name. Otherwise the name is looked up by id in the
            // application list, and that id must exist there, because the result of
            // findLocationType is used directly.
            if(location.getLocationType() != null) {
                txtSpaceType.setText(location.getLocationType().getName());
            } else {
                if(location.getLocationTypeId() != null) {
                    txtSpaceType.setText(findLocationType(location.getLocationTypeId()).getName());
                }
            }
            txtLocation.setText(location.getDetails());
            tvDescription.setText(location.getDescription());
            tvAccess.setText(location.getAccessEgress());
            txtContentOfSpace.setText(location.getContentsOfSpace());
            tvEquipment.setText(location.getEquipmentInSpace());
            tvFunction.setText(location.getFunctionOrUseOfSpace());
            tvAdjacent.setText(location.getAdjacentConfinedSpaces());
            tvExternal.setText(location.getExternalSurroundings());
            tvSecurity.setText(location.getSecurity());
            tvRequired.setText(location.getEntryRequired());
            tvComments.setText(location.getComments());
            tvDate.setText(location.getDate());
            tvCompleted.setText(location.getCompletedBy());
            fillPossibleHazards();
            fillHazardsWork();
        }
    }

    /**
     * Clears the adapter first so returning to the page does not duplicate images. Default images
     * are added before the others.
     */
    @Override public void onResume() {
        super.onResume();
        adapter.clear();
        adapter.addAll(location.getDefaultImage());
        adapter.addAll(location.getImages());
        if(getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Passes the location modified by this page, for example a newly chosen
                    // default image, rather than the original argument.
                    getTransitManager().switchBy(FragmentAction.EDIT_CONFINED_SPACE_PAGE, location.toBundle());
                }
            },true, "Edit", getResources().getColor(R.color.white));
            getHeaderController().setRightButton(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showDialog();
                }
            }, true, "Send", getResources().getColor(R.color.white));
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
        }
    }

    /**
     * The share starts only after the user picks a format in the dialog.
     */
    private void showDialog() {
        FormatDialog dialog = new FormatDialog();
        dialog.setDialogListener(new IOnFormatDialogListener() {
            @Override
            public void format(ShareType type) {
                // Shares just this one location, wrapped as a single-element list, in the format
                // the dialog returned.
                RemoteManager.shares(new RemoteCallbackAdapter<File>() {

                    @Override
                    public void onSuccess(File result) {
                        try {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            // The message/rfc822 type marks the content as an email, so mail apps
                            // are the ones offered to handle it.
                            i.setType("message/rfc822");
                            i.putExtra(Intent.EXTRA_SUBJECT, "");
                            // The returned file is attached through a file Uri.
                            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(result));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (Exception e) {
                            // Any exception while building or starting the intent goes to the
                            // callback's failure path instead of escaping.
                            onFailure(new Fail(e));
                        }
                    }
                }, type, Arrays.asList(location));
            }
        });
        dialog.show(getFragmentManager(), null);
    }
}
