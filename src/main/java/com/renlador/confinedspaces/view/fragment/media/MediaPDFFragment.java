/*
 * Opens a resource's first content entry as a URL in a WebView and titles the header with the
 * resource name. onCreate takes the resource from the arguments and initView loads it. onResume
 * hides the bottom bar and adds a back button that leaves through the transit manager.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.annotation.Layout;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

/**
 * Shows the first content entry (the URL) of a PDF or text resource in a WebView.
 */
@Layout(R.layout.fragm_media_pdf)
public class MediaPDFFragment extends AbstractFragment<MainActivity> {

    private WSResource resource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            resource = (WSResource) getArguments().getSerializable(WSResource.BUNDLE_KEY);
    }

    @Override
    protected void initView(View root) {
        WebView webView = (WebView) root.findViewById(R.id.web_view);
        // Pages the document links to open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Only the first entry of the content list is used, so the resource needs at least one
        // entry for get(0) to succeed.
        webView.loadUrl(resource.getContent().get(0));
    }

    @Override
    public void onResume() {
        super.onResume();
        getBottomController().getView().setVisibility(View.GONE);

        if (getHeaderController() != null) {
            getHeaderController().show(true);
            getHeaderController().setTitle(resource.getName(), getResources().getColor(R.color.white));
            getHeaderController().getView().setBackgroundColor(getResources().getColor(R.color.actual_blue));
            // The back button leaves the document through the transit manager; it does not step
            // back through the WebView's own history.
            getHeaderController().setLeftButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTransitManager().back();
                }
            }, true, R.drawable.arrow_back_white, getString(R.string.library_back), getResources().getColor(R.color.white));
        }
    }
}
