/*
 * Tests the library tab: the category and resource lists loaded from the server, and which screen
 * MediaFactory opens for each kind of resource. openLibrary signs in and opens the tab. listed
 * reads every adapter row's name, and tap clicks a row by its text and waits for the fragment it
 * should open. The first test browses as one user, whose business type decides which resources are
 * listed. The second test builds WSResource objects by hand and passes them straight to
 * MediaFactory.openMedia, then checks the fragment shown after each one.
 */
package com.renlador.confinedspaces;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renlador.confinedspaces.model.WSResource;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.fragment.library.LibraryListFragment;
import com.renlador.confinedspaces.view.fragment.library.ResourceListFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaAlbumFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaFactory;
import com.renlador.confinedspaces.view.fragment.media.MediaPDFFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaVideoFragment;
import com.renlador.confinedspaces.view.fragment.media.MediaYoutubePlayerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J12: the resource library and the screen each kind of resource opens in. */
public class LibraryTest extends AppTestSupport {

    /**
     * Built fresh by openLibrary; every helper reads the fragment shown in it.
     */
    private MainActivity main;


    /** Signs the user in as LoginFragment does and opens the library tab. */
    private void openLibrary(String email, String password) {
        signIn(email, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_library).performClick();
        // The click only queues the tab switch; the looper must run before the fragment can
        // appear.
        idle();
        waitForFragment(main, LibraryListFragment.class);
    }

    /** The names the shown list holds once the server's answer is in. */
    private List<String> listed() {
        ListView list = (ListView) shown(main).getView().findViewById(R.id.library_list);
        // The list fills only once the server answers, so an empty list means it is still loading.
        waitUntil(() -> list.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter with getView, not read from the ListView's
            // children, so rows that are not laid out are counted as well.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_library_item)).getText().toString());
        }
        return names;
    }

    /**
     * Waits for a row containing the text, clicks the first such row, and returns the fragment of
     * the given class once it is shown; a wrong screen makes the wait fail.
     */
    private <T extends Fragment> T tap(String name, Class<T> opens) {
        ListView list = (ListView) shown(main).getView().findViewById(R.id.library_list);
        waitUntil(() -> shadowOf(list).findIndexOfItemContainingText(name) >= 0);
        shadowOf(list).clickFirstItemContainingText(name);
        return waitForFragment(main, opens);
    }

    /**
     * Runs the looper after the click so that the page text is updated before it is read.
     */
    private void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        idle();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void browseCategoriesAndOpenResources() {
        openLibrary("inspector@example.com", "inspect123");
        assertEquals(asList("Legislation and guidance", "Safe work procedures", "Videos and audio"), listed());

        tap("Safe work procedures", ResourceListFragment.class);
        // Business type 5 gets the sewer checklist, not the grain bin rules of type 10.
        assertEquals(asList("Entry permit", "Gas detector: green, amber, red", "Sewer entry checklist"), listed());
        MediaPDFFragment pdf = tap("Entry permit", MediaPDFFragment.class);
        WebView web = (WebView) pdf.getView().findViewById(R.id.web_view);
        // The PDF is loaded into a WebView at base_url plus the resource's path.
        assertEquals(main.getString(R.string.base_url) + "/media/entry-permit.pdf", shadowOf(web).getLastLoadedUrl());
        main.findViewById(R.id.btn_left).performClick();
        idle();

        MediaAlbumFragment album = tap("Gas detector", MediaAlbumFragment.class);
        // Next moves the album on one page: page 2 of 3 reads "2 of 3". On the last page the
        // button reads "Done", and Back turns it into "Next" again.
        click(album, R.id.next);
        assertEquals("2 of 3", text(album, R.id.page));
        click(album, R.id.next);
        assertEquals("3 of 3", text(album, R.id.page));
        assertEquals("Done", text(album, R.id.next));
        click(album, R.id.back);
        assertEquals("2 of 3", text(album, R.id.page));
        assertEquals("Next", text(album, R.id.next));
        click(album, R.id.next);
        // Two more clicks go to page 3 and then press Done, which closes the album and leaves the
        // resource list shown.
        click(album, R.id.next);
        assertTrue(shown(main) instanceof ResourceListFragment);

        main.findViewById(R.id.btn_left).performClick();
        idle();
        tap("Videos and audio", ResourceListFragment.class);
        MediaYoutubePlayerFragment youtube = tap("Planning a rescue", MediaYoutubePlayerFragment.class);
        // The player cues the video id taken from the resource instead of playing it.
        assertEquals("stubvideo01", youtube.getCuedVideoId());
    }

    @Test
    public void mediaFactoryPicksScreenPerType() throws Exception {
        openLibrary("demo@example.com", "demo1234");
        ResourceListFragment resources = tap("Legislation and guidance", ResourceListFragment.class);
        // Each case holds a resource_type, a content URL and the fragment expected. "text" also
        // opens the PDF screen, "audio" uses the video screen, and a YouTube URL under "video"
        // opens the player. The unhandled "quiz" leaves the resource list where it was.
        Object[][] cases = {
                {"pdf", "http://127.0.0.1/a.pdf", MediaPDFFragment.class},
                {"text", "http://127.0.0.1/a.html", MediaPDFFragment.class},
                {"video", "http://127.0.0.1/a.mp4", MediaVideoFragment.class},
                {"video", "https://www.youtube.com/watch?v=rule01", MediaYoutubePlayerFragment.class},
                {"audio", "http://127.0.0.1/a.wav", MediaVideoFragment.class},
                {"album", "http://127.0.0.1/a.png", MediaAlbumFragment.class},
                {"quiz", "http://127.0.0.1/a.bin", ResourceListFragment.class},
        };
        for (Object[] c : cases) {
            // The JSON uses the snake_case key resource_type and a content array holding a single
            // URL.
            WSResource resource = new ObjectMapper().readValue("{\"name\":\"R\",\"resource_type\":\"" + c[0]
                    + "\",\"content\":[\"" + c[1] + "\"]}", WSResource.class);
            MediaFactory.openMedia(resources, resource);
            idle();
            assertEquals(c[0] + " " + c[1], c[2], shown(main).getClass());
            if (c[2] == MediaYoutubePlayerFragment.class) {
                // For a watch URL, the value of the v parameter is what gets cued.
                assertEquals("rule01", ((MediaYoutubePlayerFragment) shown(main)).getCuedVideoId());
            }
            // Back is pressed only when a new screen opened. Asserting the same instance
            // afterwards proves that each case starts from this resource list.
            if (shown(main) != resources) {
                main.onBackPressed();
                idle();
            }
            assertSame(resources, shown(main));
        }
    }
}
