/*
 * End-to-end Robolectric tests of the map and the confined-space forms. They tap the same views a
 * user would and check the results on the server through the app's own remote calls. Each test
 * signs in, builds MainActivity and waits for markers and location types. Helpers find the shown
 * fragment through the transit manager, click or type in it or in the latest dialog, and read list
 * rows by building them from their adapters. The nested Media provider answers the media queries
 * the photo steps make.
 */
package com.renlador.confinedspaces;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.renlador.confinedspaces.model.HazardousWorks;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.PossibleHazards;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.dialog.EmptryFieldsDialog;
import com.renlador.confinedspaces.view.fragment.FullScreenFragment;
import com.renlador.confinedspaces.view.fragment.MainFragment;
import com.renlador.confinedspaces.view.fragment.PreviewImageScreen;
import com.renlador.confinedspaces.view.fragment.inventory.AddConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.ConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.EditConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.InventoryListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the map, adding, viewing and editing a confined space, as the demo user. */
public class ConfinedSpacesTest extends AppTestSupport {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Signing in comes first, so MainActivity starts with a stored profile. The wait covers both
     * the markers, which need the locations fetch, and the location types the forms list.
     */
    @Before
    public void openMap() {
        signIn("demo@example.com", "demo1234");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitUntil(() -> !map().getMarkers().isEmpty() && TheApplication.getInstance().getLocationTypes() != null);
    }

    /**
     * The markers must match the saved spaces in the same order, with each space's details as the
     * marker title. The map starts as satellite and the radio buttons switch it both ways. A map
     * click must open the add form at that exact point, an info-window click must open the edit
     * form for that space, and a drag must move the saved space while keeping its type.
     */
    @Test
    public void mapShowsSpacesSwitchesTypeAndOpensForms() {
        List<String> saved = new ArrayList<>();
        for (Location l : spaces()) saved.add(l.getDetails());
        List<String> titles = new ArrayList<>();
        for (Marker m : map().getMarkers()) titles.add(m.getTitle());
        assertEquals(saved, titles);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        click(R.id.rb_normal);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map().getMapType());
        click(R.id.rb_satellite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());

        map().clickMap(new LatLng(-33.5, 151.5));
        // idleFor moves the looper clock forward 500 ms, so anything the click posts up to half a
        // second ahead has run before the form is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The add form receives the clicked point as a serialized Location under the "location"
        // argument.
        Location at = (Location) waitForFragment(activity, AddConfinedSpaceFragment.class).getArguments().getSerializable("location");
        assertEquals(-33.5, at.getLatitude(), 0);
        assertEquals(151.5, at.getLongitude(), 0);
        backToMap();

        map().clickInfoWindow(marker("Pump pit beside workshop"));
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        assertEquals("Pump pit beside workshop", text(R.id.et_location_details));
        assertEquals("Pit", text(R.id.type_of_confined_space));
        backToMap();

        map().dragMarker(marker("Rainwater tank, north yard"), new LatLng(-34.25, 150.75));
        // Polls the server until the new latitude appears. The comparison is exact because the
        // test expects the dropped coordinates back unchanged.
        waitUntil(() -> space("Rainwater tank, north yard").getLatitude() == -34.25);
        Location moved = space("Rainwater tank, north yard");
        assertEquals(150.75, moved.getLongitude(), 0);
        assertEquals("Tank", moved.getLocationType().getName());
    }

    /**
     * Adds a space from the add tab. It uses a custom type, ticked and typed hazards and works, a
     * picked date, a security note and two photos, one of which is removed in the preview. It then
     * checks every field as the server stored it, with the position taken from the device's
     * location fix.
     */
    @Test
    public void addSpaceWithCustomTypeHazardsDateAndPhotos() throws IOException {
        int before = map().getMarkers().size();
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(-33.8);
        fix.setLongitude(151.2);
        // This fix is what the new space is expected to carry as its coordinates at the end.
        map().changeMyLocation(fix);
        tab(R.id.rb_add);
        waitForFragment(activity, AddConfinedSpaceFragment.class);
        click(R.id.type_of_confined_space);
        // Typing into custom_type and pressing done gives the form a custom type instead of one
        // from the list.
        type(dialog().findViewById(R.id.custom_type), "Grease trap");
        dialogClick(R.id.btn_done);
        click(R.id.possible_hazards);
        View choice = dialog();
        ListView hazards = choice.findViewById(R.id.list_of_possible_hazards);
        ListView works = choice.findViewById(R.id.list_of_hazards_work);
        // row builds a fresh view from the adapter, so clicking its box only counts through the
        // listeners that adapter attached.
        row(hazards, "Noise").findViewById(R.id.cb_possible).performClick();
        // other adds the entry through the Other row's prompt. The form's text then lists the
        // ticked and added hazards in that order, "Noise, Rats".
        other(hazards, "Rats");
        row(works, "Pumping or draining").findViewById(R.id.cb_entering).performClick();
        other(works, "Jetting");
        click(choice, R.id.btn_save);
        assertEquals("Noise, Rats", text(R.id.possible_hazards));
        click(R.id.et_date);
        ((DatePicker) dialog().findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
        // Month 2 is March, because DatePicker months start at 0. The form shows the dialog's
        // formatted text.
        dialogClick(R.id.btn_date_ok);
        assertEquals("Tue, 05 Mar 2024", text(R.id.et_date));
        // The extra fields stay hidden until show-more is pressed, so security is typed only once
        // they are visible.
        click(R.id.btn_yes_show_more);
        assertEquals(View.VISIBLE, view(R.id.linear_layout_show_more).getVisibility());
        type(view(R.id.et_security), "Bolted lid");

        // camera takes the first photo through the capture intent and registers the Media
        // provider, which the gallery step also needs.
        camera();
        // The gallery answers with a content URI, and Media.query returns this file's path for it.
        Media.picked = picture(new File(activity.getCacheDir(), "picked.png"));
        click(R.id.btn_add_photo);
        dialogClick(R.id.btn_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picker's result is delivered by hand. The count then shows both photos.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        assertEquals("2", text(R.id.count));

        click(R.id.btn_add_photo);
        dialogClick(R.id.btn_attach);
        GridView grid = waitForFragment(activity, PreviewImageScreen.class).getView().findViewById(R.id.gridView);
        assertEquals("2 photos", text(R.id.tv_title));
        // Cell 0 is built fresh, and ticking its box marks the first photo for removal by the
        // right header button.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.itemCheckBox).performClick();
        // the ticked cell, reused for the second photo, shows that photo's own mark
        assertFalse(((CheckBox) grid.getAdapter().getView(1, cell, grid).findViewById(R.id.itemCheckBox)).isChecked());
        click(R.id.btn_right);
        assertEquals("1 photo", text(R.id.tv_title));
        // The left button leaves the preview and returns to the form with one photo left.
        click(R.id.btn_left);
        waitForFragment(activity, AddConfinedSpaceFragment.class);
        assertEquals("1", text(R.id.count));

        type(view(R.id.et_location_details), "Kitchen grease trap");
        type(view(R.id.et_description), "Under the floor");
        click(R.id.btn_add_to_inventory);
        waitForFragment(activity, MainFragment.class);
        // The marker count is polled separately, because the map can show before it has reloaded
        // the new space.
        waitUntil(() -> map().getMarkers().size() == before + 1);
        Location made = space("Kitchen grease trap");
        assertEquals("Grease trap", made.getLocationType().getName());
        assertEquals("Under the floor", made.getDescription());
        assertEquals("Bolted lid", made.getSecurity());
        assertEquals("Tue, 05 Mar 2024", made.getDate());
        // names sorts its output, so hazards and works compare the same whatever order the server
        // returns them in.
        assertEquals("[Noise, Rats]", names(made.getPossibleHazards()));
        assertEquals("[Jetting, Pumping or draining]", names(made.getHazardousWorks()));
        // The single photo may be stored as the default image or in the image list, so both are
        // counted.
        assertEquals(1, made.getImages().size() + made.getDefaultImage().size());
        assertEquals(-33.8, made.getLatitude(), 0);
        assertEquals(151.2, made.getLongitude(), 0);
    }

    /**
     * Taps save and switches to the map tab straight away, before the reply comes back. It then
     * waits for the background pool to empty and checks that the server holds exactly one space
     * with these details.
     */
    @Test
    public void addLeftBeforeTheReplySavesTheSpaceOnce() {
        tab(R.id.rb_add);
        waitForFragment(activity, AddConfinedSpaceFragment.class);
        click(R.id.type_of_confined_space);
        ListView types = dialog().findViewById(R.id.list_types);
        // Finds the row's position by its text and clicks through the ListView's shadow, which
        // runs the list's item click listener.
        shadowOf(types).performItemClick(position(types, "Tank"));
        idle();
        type(view(R.id.et_location_details), "Tank by the gate");
        type(view(R.id.et_description), "Steel");
        // No idle follows the click, so the tab change below happens while the save is still
        // pending.
        view(R.id.btn_add_to_inventory).performClick();
        ((RadioGroup) activity.findViewById(R.id.bottom_bar)).check(R.id.rb_map);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits on the AsyncTask pool rather than on a screen, because leaving the form took away
        // the screen that would have shown the result.
        waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        assertEquals(1, spaces().stream().filter(l -> "Tank by the gate".equals(l.getDetails())).count());
    }

    /**
     * Makes the photo folder impossible to create. The camera button must then start no capture
     * and show the error dialog instead.
     */
    @Test
    public void cameraWithNoPicturesFolderSaysSo() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(pictures, "file");
        // The file has to exist, so the link's target path runs through a plain file rather than a
        // missing folder that could be created.
        file.createNewFile();
        // the photo folder can't be made: its path runs through a plain file
        Files.createSymbolicLink(new File(pictures, "MyCameraApp").toPath(), new File(file, "MyCameraApp").toPath());
        tab(R.id.rb_add);
        waitForFragment(activity, AddConfinedSpaceFragment.class);
        click(R.id.btn_add_photo);
        dialogClick(R.id.btn_camera);
        // No capture intent is started, and the latest alert carries the app's error title string.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.title_error_dialog), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Saving an empty add form must show EmptryFieldsDialog, mark all four required fields with
     * the error border and focus the description. Once type and details are filled, only the
     * description stays marked, and nothing has reached the server.
     */
    @Test
    public void addRefusesEmptyRequiredFieldsAndMarksOnlyTheEmptyOnes() {
        int before = spaces().size();
        tab(R.id.rb_add);
        waitForFragment(activity, AddConfinedSpaceFragment.class);
        click(R.id.btn_add_to_inventory);
        assertTrue(activity.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EmptryFieldsDialog));
        assertEquals("[error, error, error, error]", borders());
        assertTrue(view(R.id.et_description).hasFocus());
        dialogClick(R.id.btn_close);

        click(R.id.type_of_confined_space);
        ListView types = dialog().findViewById(R.id.list_types);
        shadowOf(types).performItemClick(position(types, "Tank"));
        idle();
        type(view(R.id.et_location_details), "Half done");
        click(R.id.btn_add_to_inventory);
        // Picking the standard Tank type also clears the hazards border, so only the description
        // remains marked.
        assertEquals("[normal, normal, normal, error]", borders());
        assertEquals(before, spaces().size());
    }

    /** The borders of type, details, hazards and description. */
    private String borders() {
        List<String> borders = new ArrayList<>();
        for (int id : new int[] {R.id.type_of_confined_space, R.id.et_location_details, R.id.possible_hazards, R.id.et_description}) {
            // getCreatedFromResId tells which drawable resource the background came from. Anything
            // other than the two known borders reads as "?".
            int res = shadowOf(view(id).getBackground()).getCreatedFromResId();
            borders.add(res == R.drawable.error_border ? "error" : res == R.drawable.add_details_border ? "normal" : "?");
        }
        return borders.toString();
    }

    /**
     * For a standard type the hazards dialog lists that type's entries with the saved ones ticked,
     * plus an Other row. A tick given up with Cancel must not return, and a restart must not add a
     * second Other footer. A custom type's space must show its own entry ticked. Another space
     * lists the full catalogue with only its saved entries ticked.
     */
    @Test
    public void hazardsDialogListsTypeHazardsForStandardTypesAndAllHazardsForCustomOnes() {
        map().clickInfoWindow(marker("Pump pit beside workshop"));
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        click(R.id.possible_hazards);
        // ticks fills a TreeMap, so the names come out sorted and the expected string does not
        // depend on row order.
        assertEquals("{Biological hazards=true, Falls from height=false, Other=false, Oxygen deficiency=true, Toxic gases or vapours=true}",
                ticks(dialog().findViewById(R.id.list_of_possible_hazards), R.id.tv_possible, R.id.cb_possible).toString());
        assertEquals("{Other=false, Pumping or draining=true, Running engines=false}",
                ticks(dialog().findViewById(R.id.list_of_hazards_work), R.id.entering, R.id.cb_entering).toString());
        // a tick given up with Cancel does not come back
        row(dialog().findViewById(R.id.list_of_possible_hazards), "Falls from height").findViewById(R.id.cb_possible).performClick();
        dialogClick(R.id.btn_cancel);
        click(R.id.possible_hazards);
        assertEquals(false, ticks(dialog().findViewById(R.id.list_of_possible_hazards), R.id.tv_possible, R.id.cb_possible).get("Falls from height"));
        // This dialog view is kept across the lifecycle round trip below, so its lists can be
        // checked afterwards.
        View shown = dialog();
        // back from the background the dialog keeps one "Other" row in each list
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, ((ListView) shown.findViewById(R.id.list_of_possible_hazards)).getFooterViewsCount());
        assertEquals(1, ((ListView) shown.findViewById(R.id.list_of_hazards_work)).getFooterViewsCount());
        click(shown, R.id.btn_cancel);
        backToMap();

        // a custom type's space shows its own "Other" hazard ticked too
        Location vault = new Location();
        vault.setDetails("Vault under stage");
        vault.setDescription("Brick vault");
        LocationType custom = new LocationType();
        custom.setName("Stage vault");
        custom.setCustom(true);
        vault.setLocationType(custom);
        PossibleHazards rats = new PossibleHazards();
        rats.setName("Rats");
        vault.setPossibleHazards(new ArrayList<>(Arrays.asList(rats)));
        // Created through the app's remote call rather than the form, with no photos, so the space
        // with its custom type and Rats hazard exists before the inventory is opened.
        ConfinedSpacesTest.<Location>remote(cb -> RemoteManager.create(cb, vault, new ArrayList<>()));
        openFromInventory("Vault under stage");
        // The left header button on the space screen opens its edit form.
        click(activity.getHeaderController().getView(), R.id.btn_left);
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        click(R.id.possible_hazards);
        assertEquals(true, ticks(dialog().findViewById(R.id.list_of_possible_hazards), R.id.tv_possible, R.id.cb_possible).get("Rats"));
        dialogClick(R.id.btn_cancel);
        // Back on the map tab, the test waits for markers so the next info-window click can find
        // its marker.
        tab(R.id.rb_map);
        waitUntil(() -> !map().getMarkers().isEmpty());

        map().clickInfoWindow(marker("Cable pit at gate 2"));
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        click(R.id.possible_hazards);
        Map<String, Boolean> hazards = ticks(dialog().findViewById(R.id.list_of_possible_hazards), R.id.tv_possible, R.id.cb_possible);
        Map<String, Boolean> works = ticks(dialog().findViewById(R.id.list_of_hazards_work), R.id.entering, R.id.cb_entering);
        // Each list holds its catalogue entries plus one Other row.
        assertEquals(13 + 1, hazards.size());
        assertEquals(8 + 1, works.size());
        // Dropping the unticked entries leaves only the saved ones, still sorted by the TreeMap.
        hazards.values().removeIf(ticked -> !ticked);
        works.values().removeIf(ticked -> !ticked);
        assertEquals("[Electrical energy, Oxygen deficiency]", hazards.keySet().toString());
        assertEquals("[Isolating energy sources]", works.keySet().toString());
    }

    /**
     * The space screen must show the saved fields and both photos. A long press on the non-default
     * page and OK make that photo the default. A tap on the default page opens it full screen, and
     * deleting it there leaves one page, with the first photo as the default again.
     */
    @Test
    public void viewSpaceShowsFieldsAndPhotosSetsDefaultAndDeletesPhoto() {
        openFromInventory("Rainwater tank, north yard");
        assertEquals("Tank", text(R.id.txt_space_type));
        assertEquals("Concrete tank, 20 000 litres, roof hatch access", text(R.id.tv_description));
        assertEquals("Hatch padlocked", text(R.id.security));
        assertEquals("Mon, 03 Mar 2025", text(R.id.date));
        assertEquals("Oxygen deficiency, Toxic gases or vapours, Engulfment", text(R.id.possible_hazards));
        assertEquals("Cleaning with chemicals, Pumping or draining", text(R.id.hazards_work));
        Location saved = space("Rainwater tank, north yard");
        // The ids are read from the server before any change: first is the current default image
        // and second is the other photo.
        int first = saved.getDefaultImage().get(0).getId(), second = saved.getImages().get(0).getId();
        ViewPager pager = view(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());

        // page picks a page by whether its main mark is visible, so the long press lands on the
        // photo that is not yet the default.
        page(pager, false).performLongClick();
        idle();
        dialogClick(R.id.btn_default_ok);
        // The change is saved in the background, so the test polls until the server reports the
        // second photo as the default.
        waitUntil(() -> space("Rainwater tank, north yard").getDefaultImage().get(0).getId() == second);

        // The page marked as default is now the second photo.
        page(pager, true).performClick();
        idle();
        WSImage full = (WSImage) waitForFragment(activity, FullScreenFragment.class).getArguments().getSerializable("image");
        assertEquals(second, full.getId().intValue());
        // The full-screen header's right button asks to delete the photo shown.
        activity.getHeaderController().getRightBtn().performClick();
        idle();
        dialogClick(R.id.btn_delete);
        ViewPager after = waitForFragment(activity, ConfinedSpaceFragment.class).getView().findViewById(R.id.view_pager);
        assertEquals(1, after.getAdapter().getCount());
        Location left = space("Rainwater tank, north yard");
        assertEquals(0, left.getImages().size());
        // Deleting the default photo leaves the remaining photo as the default.
        assertEquals(first, left.getDefaultImage().get(0).getId().intValue());
    }

    /**
     * Creates a space through the server and edits its description, comments, type and hazards. It
     * adds a camera photo, saves, and checks both the screen and the server. Finally it deletes
     * the space from its edit form.
     */
    @Test
    public void editSpaceChangesFieldsTypeHazardsAndPhotoThenDeletesIt() throws IOException {
        Location manhole = new Location();
        manhole.setDetails("Manhole at dock 4");
        manhole.setDescription("Old lid");
        manhole.setLocationTypeId(5);
        // The explicit type argument gives the lambda's callback the type Location.
        ConfinedSpacesTest.<Location>remote(cb -> RemoteManager.create(cb, manhole, new ArrayList<>()));
        openFromInventory("Manhole at dock 4");
        click(activity.getHeaderController().getView(), R.id.btn_left);
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        assertEquals("Manhole", text(R.id.type_of_confined_space));
        type(view(R.id.et_description), "New hinged lid");
        type(view(R.id.et_comments), "Check the hinge");
        click(R.id.type_of_confined_space);
        ListView types = dialog().findViewById(R.id.list_types);
        shadowOf(types).performItemClick(position(types, "Silo"));
        idle();
        assertEquals("Silo", text(R.id.type_of_confined_space));
        click(R.id.possible_hazards);
        View choice = dialog();
        // Clicking the box toggles it, so Moving machinery, which was ticked for the new type,
        // drops out of the text below.
        row(choice.findViewById(R.id.list_of_possible_hazards), "Moving machinery").findViewById(R.id.cb_possible).performClick();
        click(choice, R.id.btn_save);
        assertEquals("Entrapment, Engulfment, Oxygen deficiency, Falls from height", text(R.id.possible_hazards));

        camera();
        ViewPager pager = view(R.id.view_pager);
        // On the edit form the photo is uploaded straight away. The pager grows to one page, and
        // the server already holds the photo as the default before save is pressed.
        waitUntil(() -> pager.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, space("Manhole at dock 4").getDefaultImage().size());

        click(R.id.btn_save);
        waitForFragment(activity, ConfinedSpaceFragment.class);
        assertEquals("Silo", text(R.id.txt_space_type));
        assertEquals("New hinged lid", text(R.id.tv_description));
        assertEquals("Check the hinge", text(R.id.comments));
        assertEquals("Entrapment, Engulfment, Oxygen deficiency, Falls from height", text(R.id.possible_hazards));
        Location saved = space("Manhole at dock 4");
        assertEquals("Silo", saved.getLocationType().getName());
        assertEquals("New hinged lid", saved.getDescription());
        // names sorts its output, so this order differs from the form's text above.
        assertEquals("[Engulfment, Entrapment, Falls from height, Oxygen deficiency]", names(saved.getPossibleHazards()));
        // The works were never touched, yet the server now holds these two, so choosing Silo also
        // set its works.
        assertEquals("[Isolating energy sources, Working at height inside the space]", names(saved.getHazardousWorks()));

        click(activity.getHeaderController().getView(), R.id.btn_left);
        waitForFragment(activity, EditConfinedSpaceFragment.class);
        click(R.id.btn_delete);
        dialogClick(R.id.btn_space_delete);
        waitForFragment(activity, MainFragment.class);
        // space returns null once no saved space has these details.
        assertNull(space("Manhole at dock 4"));
    }

    /** The pager's page that is (or is not) marked as the default image. */
    private static View page(ViewPager pager, boolean main) {
        // Idles first so the pager has created its page views before its children are scanned.
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((page.findViewById(R.id.tvMain).getVisibility() == View.VISIBLE) == main) return page;
        }
        throw new AssertionError("no such page");
    }

    // ---------------------------------------------------------------- the screens

    private GoogleMap map() {
        // The map fragment sits in map_container of the activity's fragment manager. getMap
        // returns the map directly, so the helpers can query markers at any step.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map_container)).getMap();
    }

    private Marker marker(String title) {
        for (Marker m : map().getMarkers()) if (title.equals(m.getTitle())) return m;
        throw new AssertionError("no marker " + title);
    }

    private void backToMap() {
        // Back returns to the map, and the wait for markers covers the reload that follows.
        activity.onBackPressed();
        waitForFragment(activity, MainFragment.class);
        waitUntil(() -> !map().getMarkers().isEmpty());
    }

    /**
     * The tests change tab by checking a radio button in the bottom bar.
     */
    private void tab(int id) {
        ((RadioGroup) activity.findViewById(R.id.bottom_bar)).check(id);
        idle();
    }

    private void openFromInventory(String details) {
        tab(R.id.rb_inventory);
        ListView list = waitForFragment(activity, InventoryListFragment.class).getView().findViewById(R.id.inventory_list);
        // The inventory loads from the server, so the list stays empty until the answer arrives.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        row(list, details).performClick();
        waitForFragment(activity, ConfinedSpaceFragment.class);
    }

    private <V extends View> V view(int id) {
        // Always looks inside the fragment the transit manager reports as current, so after each
        // navigation the helpers follow the new screen.
        return shown(activity).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        click(shown(activity).getView(), id);
    }

    private static void click(View in, int id) {
        in.findViewById(id).performClick();
        // Idles after every click, so whatever the click posted has run before the next step.
        idle();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    private static View dialog() {
        // The most recently shown dialog, whichever fragment opened it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void dialogClick(int id) {
        click(dialog(), id);
    }

    /** The list's row (made by its own adapter, footers included) that shows this text. */
    private static View row(ListView list, String text) {
        // The row is a new view from the adapter, not the one on screen. The ListView's adapter
        // includes its footers, so the Other rows are found too.
        return list.getAdapter().getView(position(list, text), null, list);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches without regard to case and on substrings, so the exact
            // check that follows keeps "Tank" from matching a longer name.
            list.getAdapter().getView(i, null, list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && ((TextView) found.get(0)).getText().toString().equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** Each row's text and whether its box is ticked. */
    private static Map<String, Boolean> ticks(ListView list, int textId, int boxId) {
        Map<String, Boolean> ticks = new TreeMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ticks.put(((TextView) row.findViewById(textId)).getText().toString(), ((CheckBox) row.findViewById(boxId)).isChecked());
        }
        return ticks;
    }

    /** Adds an entry through the list's "Other" row and its prompt. */
    private static void other(ListView list, String name) {
        // Clicking the Other row opens an AlertDialog prompt whose view is the text field to type
        // into.
        row(list, "Other").performClick();
        idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        type(shadowOf(prompt).getView(), name);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Takes a photo with the camera the form starts. */
    private void camera() throws IOException {
        // Registers Media under the "media" authority, which is where the capture and gallery
        // steps make their queries.
        Robolectric.setupContentProvider(Media.class, "media");
        click(R.id.btn_add_photo);
        dialogClick(R.id.btn_camera);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The form passes the photo path in the "url" extra. A real image is written there, as a
        // camera would, before success is reported with no data.
        picture(new File(capture.getStringExtra("url")));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    private static File picture(File file) throws IOException {
        // A small PNG in a single solid colour is enough for any code that decodes the photo.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }


    /**
     * The host's media store: on SDK 35 a camera intent with a file output has it scan the file,
     * and the gallery's content URI is looked up in it for the picked image's file.
     */
    public static class Media extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance, not the test. The gallery
         * step sets this before querying.
         */
        static File picked;
        @Override public boolean onCreate() { return true; }
        /**
         * Returns an empty Bundle, so calls into the provider succeed without any effect.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query, whatever its URI, returns one row whose _data column holds the picked
            // file's path.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {picked.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // ---------------------------------------------------------------- the server, through the app's calls

    private static List<Location> spaces() {
        // Asks the server again on every call, so the results reflect the latest saved state.
        return remote(RemoteManager::locations).getLocationList();
    }

    private static Location space(String details) {
        for (Location l : spaces()) if (details.equals(l.getDetails())) return l;
        return null;
    }

    private static String names(List<?> items) {
        List<String> names = new ArrayList<>();
        // Items that are not PossibleHazards are read as HazardousWorks, and the names are sorted
        // before printing.
        for (Object i : items) names.add(i instanceof PossibleHazards ? ((PossibleHazards) i).getName() : ((HazardousWorks) i).getName());
        java.util.Collections.sort(names);
        return names.toString();
    }

}
