/*
 * Shows the library categories in a list that is refilled from the server every time the fragment
 * resumes. initView creates the adapter once, and the callback started in onResume fills that same
 * adapter. A tapped category is packed into a Bundle and handed to the transit manager, which
 * opens the RESOURCES screen.
 */
package com.renlador.confinedspaces.view.fragment.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Library;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.Fail;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The library's categories, fetched on every resume. A tap opens the category's resources.
 */
@Layout(R.layout.fragm_library_list)
public class LibraryListFragment extends AbstractFragment<MainActivity> {

    private ArrayAdapter<Library> adapter;

    @Override
    protected void initView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.library_list);
        // The item_library row holds a TextView with id tv_library_item. The super call fills it
        // with toString, and getView then overwrites that text with the category name.
        adapter = new ArrayAdapter<Library>(getActivity(), R.layout.item_library, R.id.tv_library_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_library_item)).setText(getItem(position).getName());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped category travels as its own Bundle to the RESOURCES screen.
                getTransitManager().switchBy(FragmentAction.RESOURCES, adapter.getItem(position).toBundle());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The header controller can be absent. Header setup is then skipped, but the fetch below
        // still runs.
        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().setTitle(getString(R.string.library_title), getResources().getColor(R.color.white));
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
        }

        // Retrofit delivers both callbacks on the main thread.
        RemoteManager.getLibrary(new Callback<List<Library>>() {
            @Override
            public void success(List<Library> libraries, Response response) {
                // Cleared first, so each resume shows only the latest answer instead of adding
                // duplicate rows.
                adapter.clear();
                adapter.addAll(libraries);
            }

            @Override
            public void failure(RetrofitError error) {
                // The answer can come after the screen was left.
                if (isAdded()) {
                    // The Retrofit error is wrapped in Fail and given to the shared error handler.
                    getErrorHandler().handleFail(new Fail(error));
                }
            }
        });
    }
}
