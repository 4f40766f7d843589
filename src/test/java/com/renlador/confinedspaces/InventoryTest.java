/*
 * Checks the inventory tab's list of confined spaces against what the server returns, and the row
 * actions: tapping a row opens it, a swipe uncovers delete, and marked rows are shared. Setup
 * signs in, waits for the location types, switches the bottom bar to inventory and waits until
 * rows appear. spaces() fetches the server's list straight through RemoteManager, so each
 * assertion compares the screen with the server. row() finds a row by its subtitle. That means
 * only the first test depends on the order of the rows.
 */
package com.renlador.confinedspaces;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.fragment.inventory.ConfinedSpaceFragment;
import com.renlador.confinedspaces.view.fragment.inventory.InventoryListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the inventory list of the demo user's confined spaces. */
public class InventoryTest extends AppTestSupport {

    /**
     * Built fresh for each test in openInventory.
     */
    private MainActivity activity;
    /**
     * The inventory fragment's ListView; the tests read its laid-out children, not only its
     * adapter.
     */
    private ListView list;

    @Before
    public void openInventory() {
        signIn("demo@example.com", "demo1234");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row shows its space's location type name, so the types must be loaded before the
        // tab is opened.
        waitUntil(() -> TheApplication.getInstance().getLocationTypes() != null);
        ((RadioGroup) activity.findViewById(R.id.bottom_bar)).check(R.id.rb_inventory);
        list = waitForFragment(activity, InventoryListFragment.class).getView().findViewById(R.id.inventory_list);
        // Rows arrive asynchronously from the server; the tests need at least one row laid out.
        waitUntil(() -> list.getChildCount() > 0);
    }

    @Test
    public void listShowsEverySpaceAndATapOpensIt() {
        List<Location> saved = spaces();
        // Comparing the server's count with the child count relies on every row being laid out,
        // since a ListView only creates children for rows it lays out.
        assertEquals(saved.size(), list.getChildCount());
        for (int i = 0; i < saved.size(); i++) {
            View row = list.getChildAt(i);
            Location space = saved.get(i);
            // Row numbers are 1-based, so the row at index 0 reads "1".
            assertEquals(String.valueOf(i + 1), text(row, R.id.confined_space_number));
            assertEquals(space.getLocationType().getName(), text(row, R.id.confined_space));
            assertEquals(space.getDetails(), text(row, R.id.subtitle));
            Drawable icon = ((ImageView) row.findViewById(R.id.locationIcon)).getDrawable();
            boolean appIcon = icon != null && shadowOf(icon).getCreatedFromResId() == R.drawable.ic_app;
            // The app icon is expected exactly when a space has neither images nor a default
            // image. With any image present, some other drawable must be shown.
            assertEquals(space.getImages().isEmpty() && space.getDefaultImage().isEmpty(), appIcon);
        }
        row("Cable pit at gate 2").performClick();
        waitForFragment(activity, ConfinedSpaceFragment.class);
        assertEquals("Cable pit at gate 2", text(shown(activity).getView(), R.id.txt_location_ditails));
    }

    @Test
    public void swipeUncoversDeleteWhichRemovesTheSpace() {
        View row = row("Pump pit beside workshop");
        View delete = row.findViewById(R.id.btn_delete);
        // Before any swipe, the delete button sits at or past the row's right edge, out of sight.
        assertTrue(delete.getLeft() >= row.getWidth());
        // The swipe presses at 3/4 of the width, makes five moves of a tenth of the width each to
        // the left, and releases at 1/4. With a width of 1000 that is a press at 750, moves to
        // 650, 550, 450, 350 and 250, and a release at 250: half the width dragged.
        int w = row.getWidth(), y = row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 3 / 4, y, 0));
        for (int i = 1; i <= 5; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * 3 / 4 - i * w / 10, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w / 4, y, 0));
        // Lets the row's settle step finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the swipe, the delete button's right edge sits on the row's width, so the button
        // is fully uncovered.
        assertEquals(w, delete.getRight());

        int before = list.getAdapter().getCount();
        delete.performClick();
        // The delete goes to the server first, so the test waits for the adapter to shrink by one.
        // It then checks that neither the server nor the adapter still holds the space.
        waitUntil(() -> list.getAdapter().getCount() == before - 1);
        for (Location l : spaces()) assertNotEquals("Pump pit beside workshop", l.getDetails());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals("Pump pit beside workshop", ((Location) list.getAdapter().getItem(i)).getDetails());
        }
    }

    @Test
    public void shareIsIdleUntilMarkedThenMailsTheMarkedSpacesPdf() throws IOException {
        // Each checkbox is clicked once. In that state the header's right button must have no
        // click listener, so tapping share does nothing.
        for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).findViewById(R.id.cb_inventory_item).performClick();
        assertFalse(activity.getHeaderController().getRightBtn().hasOnClickListeners());

        // One more click on this row's checkbox makes share active; the share then covers this
        // single space, as the file name below shows.
        row("Rainwater tank, north yard").findViewById(R.id.cb_inventory_item).performClick();
        share();
        ListView formats = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.list_formats);
        // The format dialog lists PDF first, and the first item is the one picked.
        assertEquals(ShareType.PDF, formats.getAdapter().getItem(0));
        shadowOf(formats).performItemClick(0);
        // The mail Intent is started asynchronously once the PDF has been built.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("Rainwater tank, north yard.pdf", pdf.getName());
        // "%PDF-" is the standard header that every PDF file starts with.
        assertEquals("%PDF-", new String(Files.readAllBytes(pdf.toPath()), 0, 5));
    }

    @Test
    public void sharingSeveralSpacesGivesOneZipHoldingEachPdf() throws IOException {
        List<Location> two = new ArrayList<>();
        // Leaves out the spaces whose details start with "Pump", so more than one space is shared.
        // RemoteManager.shares is called directly and is expected to return one zip file.
        for (Location l : spaces()) if (!l.getDetails().startsWith("Pump")) two.add(l);
        File zip = remote(cb -> RemoteManager.shares(cb, ShareType.PDF, two));
        // A TreeMap sorts the entries by name, so the toString below has a fixed order. Each value
        // holds the entry's first five bytes.
        TreeMap<String, String> entries = new TreeMap<>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : z.stream().toArray(ZipEntry[]::new)) {
                entries.put(e.getName(), new String(z.getInputStream(e).readNBytes(5)));
            }
        }
        assertEquals("{Cable pit at gate 2.pdf=%PDF-, Rainwater tank, north yard.pdf=%PDF-}", entries.toString());
    }

    /**
     * Fails with the row's text when no laid-out row has that subtitle, instead of returning null.
     */
    private View row(String details) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (details.equals(text(list.getChildAt(i), R.id.subtitle))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + details);
    }

    /**
     * Idling first lets pending checkbox changes reach the header button. Idling afterwards makes
     * the format dialog show before ShadowDialog.getLatestDialog reads it.
     */
    private void share() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getHeaderController().getRightBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike SignInTest.text, this one reads from any view, so it can read inside a single list
     * row.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the server's current list through RemoteManager, not through the screen.
     */
    private static List<Location> spaces() {
        return remote(RemoteManager::locations).getLocationList();
    }

}
