/*
 * Picks which media screen opens a resource by comparing its resource type string with the
 * ContentType values, then asks the calling fragment's transit manager to switch to that action
 * with the resource's bundle. Video goes to the YouTube player when the first content entry
 * contains "youtube.com" and to the plain video screen otherwise; audio also uses the plain video
 * screen.
 */
package com.renlador.confinedspaces.view.fragment.media;

import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.ContentType;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.fragment.AbstractFragment;

public class MediaFactory {

    public static void openMedia(AbstractFragment abstractFragment, WSResource resource ){
        FragmentAction action = null;

        if (resource.getResourceType().equals(ContentType.PDF.getType())){
            action = FragmentAction.MEDIA_PDF;
        }
        else if(resource.getResourceType().equals(ContentType.VIDEO.getType())){
            // Only the first content entry is checked, so a video resource needs at least one
            // content string here.
            if (resource.getContent().get(0).contains("youtube.com")) {
                action = FragmentAction.MEDIA_YOUTUBE_VIDEO;
            }
            else
                action = FragmentAction.MEDIA_VIDEO;
        }
        else if(resource.getResourceType().equals(ContentType.AUDIO.getType())){
            action = FragmentAction.MEDIA_VIDEO;
        }
        else if(resource.getResourceType().equals(ContentType.TEXT.getType())){
            action = FragmentAction.MEDIA_TEXT;
        }

        // The album check is a separate if, not part of the else chain above, and it replaces
        // whatever action was chosen when the type matches ALBUM.
        if (resource.getResourceType().equals(ContentType.ALBUM.getType())){
            action = FragmentAction.MEDIA_ALBUM;
        }

        // A type matching none of the checks leaves action null, and that null is passed on to
        // switchBy.
        abstractFragment.getTransitManager().switchBy(action, resource.toBundle());
    }

}
