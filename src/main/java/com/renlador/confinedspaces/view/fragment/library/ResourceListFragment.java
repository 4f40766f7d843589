/*
 * Lists the resources of one library category for the current business type. onCreate reads the
 * category from the arguments, and initView builds the list with its adapter. onResume sets up the
 * header with a back button and asks the server for the category's resources, replacing the
 * adapter's rows with the answer. A tapped resource is handed to MediaFactory together with this
 * fragment.
 */
package com.renlador.confinedspaces.view.fragment.library;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.Library;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaFactory;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The resources of one category (the "library" argument) for the user's business type. A tap
 * opens the resource in the screen for its type.
 */
@Layout(R.layout.fragm_library_list)
public class ResourceListFragment extends AbstractFragment<MainActivity> {

    private Library library;
    private ArrayAdapter<WSResource> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category is read once here. onResume then uses it for the header title and for the
        // request, so the fragment expects to be created with this argument.
        if (getArguments() != null)
            library = (Library) getArguments().getSerializable(Library.BUNDLE_KEY);
    }

    @Override
    protected void initView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.library_list);
        adapter = new ArrayAdapter<WSResource>(getActivity(), R.layout.item_library, R.id.tv_library_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or recycles the item_library row, and the resource name
                // replaces the toString text it wrote.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_library_item)).setText(getItem(position).getName());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                MediaFactory.openMedia(ResourceListFragment.this, adapter.getItem(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().setTitle(library.getName(), getResources().getColor(R.color.white));
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
            // The left header button goes back through the transit manager to the previous screen.
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, R.drawable.arrow_back_white, getString(R.string.library_back), getResources().getColor(R.color.white));
        }

        // Read on every resume, so the request uses whatever business type TheApplication holds at
        // that moment. It has to be set before this screen resumes.
        int businessTypeId = TheApplication.getInstance().getBusinessType().getId();
        RemoteManager.getResource(new Callback<List<WSResource>>() {
            @Override
            public void success(List<WSResource> resources, Response response) {
                // Replaces the rows rather than appending, so revisiting the screen does not
                // duplicate them.
                adapter.clear();
                adapter.addAll(resources);
            }

            @Override
            public void failure(RetrofitError error) {
                // The answer can come after the screen was left.
                if (isAdded()) {
                    // The Retrofit error is wrapped in Fail and passed to the shared error
                    // handler.
                    getErrorHandler().handleFail(new Fail(error));
                }
            }
        }, library.getId(), businessTypeId);
    }
}
