/*
 * Builds the navigation table for the main flow and adds branch switching. The constructor fills
 * the inherited transitionsMap with entries keyed by a source fragment class and a FragmentAction,
 * each giving a target fragment class and a flag. A transition is found by that pair, so the same
 * action can lead to different screens depending on which fragment fires it. The two switchBranch
 * overloads do not use the table: they trim the back stack through clearBackStack(1) and then show
 * the given fragment class directly, with or without a Bundle.
 */
package com.renlador.confinedspaces.controller.transit;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.fsm.transit.core.AbstractTransitManager;
import com.fsm.transit.core.TransitData;
import com.fsm.transit.core.TransitResultData;
import com.renlador.confinedspaces.view.fragment.FullScreenFragment;
import com.renlador.confinedspaces.view.fragment.GalleryFragment;
import com.renlador.confinedspaces.view.fragment.MainFragment;
import com.renlador.confinedspaces.view.fragment.PreviewImageScreen;
import com.renlador.confinedspaces.view.fragment.information.AboutFragment;
import com.renlador.confinedspaces.view.fragment.information.InformationFragment;
import com.renlador.confinedspaces.view.fragment.information.TermOfUseFragment;
import com.renlador.confinedspaces.view.fragment.inventory.AddConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.ConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.EditConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.EmailFragment;
import com.renlador.confinedspaces.view.fragment.inventory.InventoryListFragment;
import com.renlador.confinedspaces.view.fragment.library.LibraryListFragment;
import com.renlador.confinedspaces.view.fragment.library.ResourceListFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaAlbumFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaPDFFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaVideoFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaYoutubePlayerFragment;
import com.renlador.confinedspaces.view.fragment.profile.ProfileTutorialFragment;
import com.renlador.confinedspaces.view.fragment.profile.UpdateUserProfileFragment;

/**
 * Typed on FragmentAction, so every key in the table pairs a Fragment subclass with one of that
 * enum's constants.
 */
public class MainTransitManager extends AbstractTransitManager<FragmentAction> {

    /**
     * All entries are registered right after super(context), so the table is complete before the
     * manager is handed out; linking a new pair of screens means adding a put here.
     */
    public MainTransitManager(Activity context) {
        super(context);
        // InformationFragment fans out to four screens: about, terms of use, the profile tutorial
        // and the profile update form.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InformationFragment.class, FragmentAction.ABOUT_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(AboutFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InformationFragment.class, FragmentAction.TERM_OF_USE_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(TermOfUseFragment.class, true));
        // USER_GUIDE_PAGE_FROM_PROFILE is the profile-side counterpart of
        // USER_GUIDE_PAGE_FROM_LOGIN in StartTransitManager, which lands on LoginTutorialFragment
        // instead of ProfileTutorialFragment.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InformationFragment.class, FragmentAction.USER_GUIDE_PAGE_FROM_PROFILE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(ProfileTutorialFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InformationFragment.class, FragmentAction.UPDATE_USER_PROFILE_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(UpdateUserProfileFragment.class, true));
        // MAIN
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, FragmentAction.INFO_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(InformationFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, FragmentAction.INVENTORY_LIST_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(InventoryListFragment.class, true));
        // NEW_CONFINED_SPACE here and MAP_TO_ADD_DETAIL below both open AddConfinedSpaceFragment
        // from MainFragment, so two action names reach the same target.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, FragmentAction.NEW_CONFINED_SPACE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, true));
        // Together with the MAP_PAGE entries further down from the edit and add forms, this links
        // MainFragment and the edit form in both directions.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, FragmentAction.MAP_TO_EDIT_CONFINED_SPACE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, FragmentAction.MAP_TO_ADD_DETAIL),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, true));
        // INVENTORY LIST
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InventoryListFragment.class, FragmentAction.NEXT_ITEM),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(ConfinedSpaceFragment.class, true));
        // EMAIL_PAGE is registered for InventoryListFragment and again for
        // EditConfinedSpaceFragment, both targeting EmailFragment; from any other fragment this
        // action has no entry.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(InventoryListFragment.class, FragmentAction.EMAIL_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EmailFragment.class, true));
        //FULL SCREEN
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ConfinedSpaceFragment.class, FragmentAction.EDIT_CONFINED_SPACE_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, true));
        // The full screen view is reachable from ConfinedSpaceFragment and
        // EditConfinedSpaceFragment, but its only mapped way onward is EDIT_CONFINED_SPACE_PAGE to
        // the edit form.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ConfinedSpaceFragment.class, FragmentAction.FULL_SCREEN_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(FullScreenFragment.class, true));
        //EDIT
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.EMAIL_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EmailFragment.class, true));
        // MAP_PAGE from the edit form passes true, while the same action from
        // AddConfinedSpaceFragment passes false, the single false flag in this table.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.MAP_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.FULL_SCREEN_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(FullScreenFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(FullScreenFragment.class, FragmentAction.EDIT_CONFINED_SPACE_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, true));
        // The gallery is opened from both the edit and add forms; it returns with ADD_DETAIL to
        // the add form or EDIT_CONFINED_SPACE_PAGE to the edit form, so it must fire the action
        // matching the form that opened it.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.GALLERY_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(GalleryFragment.class, true));

        //ADD CONFINE SPACE - Add Attached Photo
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, FragmentAction.GALLERY_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(GalleryFragment.class, true));

        //GALLERY
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(GalleryFragment.class, FragmentAction.ADD_DETAIL),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(GalleryFragment.class, FragmentAction.EDIT_CONFINED_SPACE_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, true));

        //ADD CONFINE SPACE
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, FragmentAction.MAP_PAGE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MainFragment.class, false));
        // Closes the loop ConfinedSpaceFragment to EditConfinedSpaceFragment via
        // EDIT_CONFINED_SPACE_PAGE and back to ConfinedSpaceFragment via SINGLE_CONFINED_SPACE.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.SINGLE_CONFINED_SPACE),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(ConfinedSpaceFragment.class, true));
        // LibraryListFragment opens ResourceListFragment with RESOURCES, which then picks a media
        // viewer by the action it fires.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(LibraryListFragment.class, FragmentAction.RESOURCES),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, FragmentAction.MEDIA_PDF),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MediaPDFFragment.class, true));
        // MEDIA_TEXT is routed to MediaPDFFragment as well, so text and PDF resources share one
        // viewer.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, FragmentAction.MEDIA_TEXT),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MediaPDFFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, FragmentAction.MEDIA_VIDEO),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MediaVideoFragment.class, true));
        // YouTube content uses MediaYoutubePlayerFragment, kept apart from MEDIA_VIDEO, which goes
        // to MediaVideoFragment.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, FragmentAction.MEDIA_YOUTUBE_VIDEO),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MediaYoutubePlayerFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(ResourceListFragment.class, FragmentAction.MEDIA_ALBUM),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(MediaAlbumFragment.class, true));
        //PREVIEW IMAGE
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, FragmentAction.VIEW_ATTACHED_PHOTO),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(PreviewImageScreen.class, true));

        // VIEW_ATTACHED_PHOTO opens PreviewImageScreen from both forms, and the way back depends
        // on the action it fires: EDIT_DELETE_ACTION leads to the edit form, DELETE_ACTION to the
        // add form. For example, a preview opened from AddConfinedSpaceFragment that fires
        // EDIT_DELETE_ACTION lands on EditConfinedSpaceFragment, not on the form it came from.
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, FragmentAction.VIEW_ATTACHED_PHOTO),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(PreviewImageScreen.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(PreviewImageScreen.class, FragmentAction.EDIT_DELETE_ACTION),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(EditConfinedSpaceFragment.class, true));
        transitionsMap.put(new TransitData<Class<? extends Fragment>, FragmentAction>(PreviewImageScreen.class, FragmentAction.DELETE_ACTION),
                new TransitResultData<Class<? extends Fragment>, FragmentAction>(AddConfinedSpaceFragment.class, true));
    }

    /**
     * Does not consult transitionsMap: trims the back stack with clearBackStack(1), then shows
     * clazz and returns the fragment that switchFragment gives back.
     */
    @Override
    public <T extends Fragment> T switchBranch(Class<T> clazz){
        clearBackStack(1);
        return switchFragment(clazz);
    }
    /**
     * Same steps as the one-argument overload, but forwards bundle to switchFragment so the
     * fragment shown for the new branch receives arguments.
     */
    public <T extends Fragment> T switchBranch(Class<T> clazz, Bundle bundle){
        clearBackStack(1);
        return switchFragment(clazz, bundle);
    }
}
