/*
 * Lists the locations, lets each one be opened, deleted or marked for sharing, and shares the
 * marked ones as a file attached to a mail intent. On each resume it fetches all locations, marks
 * every one for sharing and refills the adapter. updateViews then shows the empty-list warning and
 * enables or greys the header's Share button, depending on whether any location is marked.
 * Clicking Share opens a format dialog, and the chosen ShareType and the marked locations go to
 * the remote share call, which returns the file to attach.
 */
package com.renlador.confinedspaces.view.fragment.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.adapter.AbstractListAdapter;
import com.renlador.confinedspaces.view.adapter.InventoryListAdapter;
import com.renlador.confinedspaces.view.adapter.OnItemActionListener;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.dialog.FormatDialog;
import com.renlador.confinedspaces.view.dialog.listener.IOnFormatDialogListener;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.util.List;

@Layout(R.layout.fragm_inventory_list)
public class InventoryListFragment extends AbstractFragment<MainActivity> implements View.OnClickListener {

    /**
     * These fields are protected so the injector can assign them directly.
     */
    @InjectView(R.id.inventory_list)
    protected ListView listView;
    @InjectView(R.id.no_locations)
    protected TextView warningNoLocations;

    private InventoryListAdapter adapter;

    @Override
    protected void initView(View v) {
        adapter = new InventoryListAdapter(getActivity(), R.layout.item_inventory_list);
        listView.setAdapter(adapter);
        adapter.setOnItemActionListener(new OnItemActionListener<Location>() {
            @Override
            public void onItemClick(AbstractListAdapter<Location> adapter, View v, Location item) {
                // Opening an item passes its bundle to the NEXT_ITEM transition.
                getTransitManager().switchBy(FragmentAction.NEXT_ITEM, item.toBundle());
            }

            @Override
            public void onDeleteItem(final AbstractListAdapter<Location> adapter, View v, final Location location) {
                RemoteManager.deleteLocation(new RemoteCallbackAdapter<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The row is removed locally only after the server confirms the delete.
                        // updateViews then refreshes the empty warning and the share button.
                        adapter.remove(location);
                        updateViews();
                    }
                }, location.getId());
            }

            @Override
            public void onCheckedItem(AbstractListAdapter<Location> adapter, View v, Location item) {
                // A check change may alter the set of marked locations, so the share button state
                // is refreshed.
                updateViews();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getHeaderController() != null)
            getHeaderController().show(true);

        // The fetch starts before the header is configured. Its handler drops the result if the
        // fragment is no longer visible.
        RemoteManager.locations(new GetLocationsHandler());

        if (getHeaderController() != null) {
            // The Share button starts white with this fragment as its listener. updateViews may
            // later grey it and remove the listener once the list is loaded.
            getHeaderController().setRightButton(this, true, getResources().getString(R.string.share), getResources().getColor(R.color.white));
            getHeaderController().setTitle(getString(R.string.inventory), getResources().getColor(R.color.white));
            getHeaderController().getView().setBackgroundColor(getResources()
                    .getColor(R.color.actual_blue));
        }
    }

    private void showDialog(final List<Location> shareLocations) {
        FormatDialog dialog = new FormatDialog();
        dialog.setDialogListener(new IOnFormatDialogListener() {
            @Override
            public void format(ShareType type) {
                RemoteManager.shares(new RemoteCallbackAdapter<File>() {
                    @Override
                    public void onSuccess(File result) {
                        try {
                            // SEND of a mail message limits handlers to mail apps. The fetched
                            // file is attached as a stream.
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            // Using a mail message type limits the handlers offered to mail apps.
                            emailIntent.setType("message/rfc822");
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");

                            Uri fileUri = Uri.fromFile(result);
                            emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            // The flag lets the intent start from a callback outside the usual
                            // activity flow.
                            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // startActivity throws if no app can handle the intent. The catch
                            // reports that as a failure.
                            startActivity(emailIntent);
                        } catch (Exception e) {
                            // Any exception, including the one thrown when no app can handle the
                            // intent, is passed to this callback's failure path wrapped in a Fail.
                            onFailure(new Fail(e));
                        }
                    }
                }, type, shareLocations);
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        List<Location> locations = adapter.getShareLocations();
        // This check still matters because the listener set in onResume is attached before
        // updateViews has run. An early click with nothing marked shows the alert instead of the
        // dialog.
        if (locations.size() > 0) {
            showDialog(locations);
        } else {
            Crouton.makeText(getActivity(), "Mark locations for share.", Style.ALERT).show();
        }
    }

    private void updateViews() {
        warningNoLocations.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (getHeaderController() == null) {
            return;
        }

        // For example, with zero marked locations the button turns dark grey and loses its
        // listener, so taps do nothing until an item is marked.
        if (adapter.getShareLocations().size() == 0) {
            getHeaderController().getRightBtn().setTextColor(Color.DKGRAY);
            getHeaderController().getRightBtn().setOnClickListener(null);
        } else {
            getHeaderController().getRightBtn().setTextColor(getResources().getColor(R.color.white));
            getHeaderController().getRightBtn().setOnClickListener(this);
        }
    }

    private class GetLocationsHandler extends RemoteCallbackAdapter<Locations> {
        @Override
        public void onSuccess(Locations locations) {
            // Results that arrive after the fragment is hidden are ignored, so the adapter and
            // views are left untouched.
            if (isVisible()) {
                for (Location location : locations.getLocationList()) {
                    // Every fetched location is marked for sharing, so after a load all rows are
                    // selected and Share is enabled whenever the list is not empty.
                    location.setShare(true);
                }

                adapter.clear();
                adapter.addAll(locations.getLocationList());
                updateViews();
            }
        }
    }
}
