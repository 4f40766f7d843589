/*
 * Plays a YouTube video from a resource using the YouTube player fragment. onAttach reads the
 * "resource" argument and starts player initialization with this fragment as the listener; on
 * success the video id is cut from the first content URL and cued, and on failure an error dialog
 * is shown whose button takes the user back. onResume hides the bottom controller.
 */
package com.renlador.confinedspaces.view.fragment.media;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.activity.MainActivity;

public class MediaYoutubePlayerFragment extends YouTubePlayerFragment implements YouTubePlayer.OnInitializedListener {

    private WSResource wsResource;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            // Arguments are read without a null check, so this fragment needs a "resource"
            // argument when it is attached.
            wsResource= (WSResource) getArguments().getSerializable("resource");
        }
        // The result arrives asynchronously in onInitializationSuccess or onInitializationFailure.
        initialize("YOUR_YOUTUBE_API_KEY", this);
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getBottomController().show(false);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its own video, so cueing happens only on a fresh start.
        if (!wasRestored) {
            String videoUrl = wsResource.getContent().get(0);
            // The id is the text after the first "=", ending at the first "&" when there is one:
            // "watch?v=abc123&t=10" gives "abc123", and "watch?v=abc123" gives "abc123" too.
            if (videoUrl.contains("&"))
            youTubePlayer.cueVideo(videoUrl.substring(videoUrl.indexOf("=") + 1, videoUrl.indexOf("&")));
            else  youTubePlayer.cueVideo(videoUrl.substring(videoUrl.indexOf("=") + 1));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // YouTube error
        ((MainActivity)getActivity()).getErrorHandler().showDialog(
                getString(R.string.title_error_dialog),
                getString(R.string.no_internet_connection),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's button dismisses the player by sending a back press to the
                        // activity.
                        getActivity().onBackPressed();
                    }
                }, false);
    }
}
