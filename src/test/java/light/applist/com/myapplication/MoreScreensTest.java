/*
 * Checks that the More screen opens the handbook, compass, Morse and SDK screens, and that it
 * closes itself. Checks that the handbook list shows a tapped entry and steps back before leaving,
 * and that the Morse table shows its image. Checks that the Morse screen builds code from taps or
 * presets, plays it on the torch, and switches the shared Light's mode only while it is running. A
 * started screen is identified by the class named in the recorded intent, and each test begins
 * with reset singletons.
 */
package light.applist.com.myapplication;

import static light.applist.com.myapplication.TestSupport.torchOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import akra.adsdk.com.adsdk.app.SDKMainActivity_;

import light.applist.com.myapplication.comment.Comment;
import light.applist.com.myapplication.comment.LIGHT_MODE;
import light.applist.com.myapplication.compass.CompassActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 5, 6, 8 and 9: the More screen and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void reset() {
        TestSupport.resetSingletons();
    }

    /**
     * Turns the intent's component name into a class; if no start was recorded the intent is null
     * and the call throws, failing the test.
     */
    private static Class<?> classOf(android.content.Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each call takes the next recorded start from this activity, so the calls must follow the
     * order in which the buttons were clicked.
     */
    private static Class<?> started(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreScreenOpensEachScreen() {
        MyActivity_ main = Robolectric.buildActivity(MyActivity_.class).setup().get();
        assertEquals(MoreFindActivity_.class, started(main, R.id.more_btn));

        MoreFindActivity_ more = Robolectric.buildActivity(MoreFindActivity_.class).setup().get();
        assertEquals(BookActivity_.class, started(more, R.id.book_begin));
        assertEquals(CompassActivity_.class, started(more, R.id.compass_begin));
        assertEquals(MorseActivity_.class, started(more, R.id.morse_show));
        more.findViewById(R.id.other_begin).performClick();
        // This start is read from the application's record, not from the More screen's.
        assertEquals(SDKMainActivity_.class, classOf(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        more.findViewById(R.id.find_btn).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void handbookShowsTappedEntryAndCloseGoesBackThenLeaves() {
        BookActivity_ book = Robolectric.buildActivity(BookActivity_.class).setup().get();
        ListView list = book.findViewById(android.R.id.list);
        assertEquals(Comment.bookTitleArr.length, list.getAdapter().getCount());
        assertEquals(Comment.bookTitleArr[2], ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.title)).getText());

        // Clicks position and id 2 with no row view; the idle lets the detail fragment appear.
        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = book.findViewById(R.id.title);
        assertEquals(Comment.bookTitleArr[2], title.getText());
        // The fragment placed in data_area holds its own text view, which reuses that id.
        TextView text = book.getSupportFragmentManager().findFragmentById(R.id.data_area).getView().findViewById(R.id.data_area);
        assertEquals(Comment.bookContext[2], text.getText());

        // The first close returns from the entry to the list and resets the header to the fixed
        // handbook title without finishing; only the second close leaves.
        book.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("户外应急手册", title.getText());
        assertFalse(book.isFinishing());
        book.findViewById(R.id.close).performClick();
        assertTrue(book.isFinishing());
    }

    @Test
    public void morseBuildsPlaysAndRestoresLightMode() throws Exception {
        Light light = Light_.getInstance_(org.robolectric.RuntimeEnvironment.getApplication());
        TestSupport.cameraHasTorch();
        // A mode other than Morse is set first, so the test can see the screen switch to Morse on
        // start and put this mode back when it stops.
        light.setmLightMode(LIGHT_MODE.LIGHT_MODE_BLIND);
        ActivityController<MorseActivity_> controller = Robolectric.buildActivity(MorseActivity_.class).setup();
        MorseActivity_ morse = controller.get();
        assertEquals(LIGHT_MODE.LIGHT_MODE_MORSE, light.getmLightMode());
        TextView code = morse.findViewById(R.id.txt_morse);

        // Short, long and gap taps append their symbols; close then deletes only the last one, the
        // trailing gap.
        morse.findViewById(R.id.duan).performClick();
        morse.findViewById(R.id.chang).performClick();
        morse.findViewById(R.id.an).performClick();
        assertEquals("・ー　", code.getText().toString());
        morse.findViewById(R.id.close).performClick();
        assertEquals("・ー", code.getText().toString());

        ((Spinner) morse.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Comment.morseStringArr[1], code.getText().toString());

        Button show = morse.findViewById(R.id.show_morse);
        show.performClick();
        // The private list holds the sequence the Light plays after the click.
        List<Integer> played = ReflectionHelpers.getField(light, "mMorseCodeArr");
        // each pass ends with the long pause, so repeats stay apart
        assertEquals(Integer.valueOf(Comment.UNLIGHT), played.get(played.size() - 1));
        assertEquals(R.drawable.button_close, shadowOf(show.getBackground()).getCreatedFromResId());
        // Waits up to three seconds each for the torch to light and then go dark, which shows that
        // playback is running.
        TestSupport.waitFor(TestSupport::torchOn, 3000);
        TestSupport.waitFor(() -> !torchOn(), 3000);
        // A second click stops playback and restores the send image.
        show.performClick();
        assertFalse(light.isBtnOn());
        assertEquals(R.drawable.button_send, shadowOf(show.getBackground()).getCreatedFromResId());

        assertEquals(MorseTableActivity_.class, started(morse, R.id.morse_table));
        // Pausing and stopping the screen puts the earlier blind mode back.
        controller.pause().stop();
        assertEquals(LIGHT_MODE.LIGHT_MODE_BLIND, light.getmLightMode());
    }

    @Test
    public void morseTableShowsImageAndCloses() {
        MorseTableActivity_ table = Robolectric.buildActivity(MorseTableActivity_.class).setup().get();
        android.widget.ImageView image = table.findViewById(R.id.morse_table_image);
        // The table is shown as a single image resource.
        assertEquals(R.drawable.morse_table, shadowOf(image.getDrawable()).getCreatedFromResId());
        table.findViewById(R.id.find_btn).performClick();
        assertTrue(table.isFinishing());
    }
}
