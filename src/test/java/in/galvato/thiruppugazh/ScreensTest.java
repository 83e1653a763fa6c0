/*
 * Robolectric tests that drive each screen against the bundled database and check the rows shown
 * and the intents started. Before each test, the DatabaseAccess singleton is cleared through
 * reflection. The helpers build an activity with a "name" extra, take the next intent an activity
 * started, copy a ListView's adapter items, click a row, and read the favourites from a newly
 * opened FavSongs. Some tests find buttons by their index among the siblings of the song number
 * field, so they depend on the layout's child order.
 */
package in.galvato.thiruppugazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each screen of the app, run on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // DatabaseAccess keeps the helper of the first application it is given, while Robolectric gives
    // each test a new application: every test starts with no instance.
    @Before
    public void forgetDatabaseAccess() throws Exception {
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with null as its target object.
        instance.set(null, null);
    }

    private static <T extends Activity> T open(Class<T> screen, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", name);
        // setup() runs the activity through its lifecycle up to visible, so the listeners and
        // adapters from onCreate are in place when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity activity) {
        // Each call takes the next started intent off the shadow's queue and returns null once
        // none is left. The out-of-range checks rely on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the adapter's items, not their views.
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static void tap(ListView list, int position) {
        // getView builds a new row for the position, and the screens' click handlers read the name
        // back from that row's text. The position is passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static List<String> favourites() {
        // Opens a new FavSongs screen on every call instead of reusing one.
        return rows((ListView) open(FavSongs.class, null).findViewById(R.id.favList));
    }

    @Test
    public void startShowsTheNumberFieldAndALabelledButtonForEachScreen() {
        MainActivity main = open(MainActivity.class, null);
        // The number field, the go button and the five screen buttons share one parent, and they
        // are taken from it by index.
        ViewGroup buttons = (ViewGroup) main.findViewById(R.id.songNumber).getParent();
        Class<?>[] screens = {SearchActivity.class, PlaceSearch.class, FavSongs.class,
                AgaramActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Index i + 2 skips the number field at 0 and the go button at 1. For example, i = 4
            // picks child 6, the same child the about test clicks.
            Button button = (Button) buttons.getChildAt(i + 2);
            assertFalse(button.getText().toString().isEmpty());
            button.performClick();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void songNumberOpensThatSongAndIgnoresEmptyOrOutOfRange() {
        MainActivity main = open(MainActivity.class, null);
        EditText number = main.findViewById(R.id.songNumber);
        View go = ((ViewGroup) number.getParent()).getChildAt(1);
        // Each of these entries must start nothing. The typed text is used as the assertion
        // message, so a failure names the input.
        for (String typed : new String[] {"", "0", "1335"}) {
            number.setText(typed);
            go.performClick();
            assertNull(typed, started(main));
        }
        number.setText("3");
        go.performClick();
        Intent song = started(main);
        assertEquals(ShowSong.class.getName(), song.getComponent().getClassName());
        // The extra holds the song text with its lines joined by <br>, and only its start is
        // checked.
        assertTrue(song.getStringExtra("name").startsWith("கடல் அலை போல் பெருகும் அன்பு<br>கரை"));
    }

    @Test
    public void searchListsTheSongsContainingTheTextAndOpensOne() {
        SearchActivity search = open(SearchActivity.class, null);
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("மாலை", false);
        // setQuery with submit false fires only onQueryTextChange, which has already swapped in
        // the adapter by the time the list is read.
        ListView list = search.findViewById(R.id.searchList);
        assertEquals(Arrays.asList("ஆடும் மயிலின் மீது அமர்ந்தவனே", "மலர் மாலை சூடி வந்தான்"), rows(list));
        tap(list, 1);
        assertEquals("மலர் மாலை சூடி வந்தான்", started(search).getStringExtra("name"));
    }

    @Test
    public void placesNarrowAndRestoreAndShowTheSongsOfTheTappedPlace() {
        PlaceSearch places = open(PlaceSearch.class, null);
        ListView placeList = places.findViewById(R.id.places);
        ListView songs = places.findViewById(R.id.songs);
        TextView header = places.findViewById(R.id.songstext);
        List<String> all = Arrays.asList("பொதுப்பாடல்கள்", "பழநி", "திருத்தணிகை", "திருச்செந்தூர்");
        assertEquals(all, rows(placeList));
        assertEquals(Arrays.asList("அருவி பாயும் மலையின் மேலே", "கடல் அலை போல் பெருகும் அன்பு"), rows(songs));
        assertEquals("பாடல்கள் - பொதுப்பாடல்கள்", header.getText().toString());

        SearchView search = places.findViewById(R.id.placeSearchView);
        search.setQuery("திரு", false);
        // The filtered places come back in an order that differs from the full list, so the
        // expected order is written out.
        assertEquals(Arrays.asList("திருச்செந்தூர்", "திருத்தணிகை"), rows(placeList));
        search.setQuery("", false);
        assertEquals(all, rows(placeList));

        // Tapping position 1, பழநி, replaces both the songs list and its header with that place's.
        tap(placeList, 1);
        assertEquals(Arrays.asList("ஆடும் மயிலின் மீது அமர்ந்தவனே", "மலர் மாலை சூடி வந்தான்"), rows(songs));
        assertEquals("பாடல்கள் - பழநி", header.getText().toString());
        tap(songs, 1);
        assertEquals("மலர் மாலை சூடி வந்தான்", started(places).getStringExtra("name"));
    }

    @Test
    public void lettersShowNineGroupsAndListTheSongsOfTheTappedLetter() {
        AgaramActivity agaram = open(AgaramActivity.class, null);
        ExpandableListView groups = agaram.findViewById(R.id.agaramList);
        android.widget.ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The letters come in nine groups; group 1 is க, and its child 3 is கீ.
        assertEquals(9, adapter.getGroupCount());
        assertEquals("க", ((TextView) adapter.getGroupView(1, false, null, groups)).getText().toString());
        groups.expandGroup(1);
        View letter = adapter.getChildView(1, 3, false, null, groups);
        assertEquals("கீ", ((TextView) letter).getText().toString());
        // An ExpandableListView click takes a flat position. With only group 1 expanded, position
        // 0 is group 0, position 1 is group 1, and 2 to 5 are group 1's children 0 to 3, so child
        // 3 sits at 5. The id passed is 3.
        groups.performItemClick(letter, 5, 3);
        assertEquals("கீ", started(agaram).getStringExtra("name"));

        // LetterSongs is opened directly with a letter, not through the intent that AgaramActivity
        // started.
        LetterSongs letterSongs = open(LetterSongs.class, "க");
        ListView list = letterSongs.findViewById(R.id.letterSongs);
        assertEquals(Arrays.asList("கடல் அலை போல் பெருகும் அன்பு", "கோயில் மணி ஒலிக்கும் காலை"), rows(list));
        tap(list, 1);
        assertEquals("கோயில் மணி ஒலிக்கும் காலை", started(letterSongs).getStringExtra("name"));
    }

    private static void answer(int which, String label) {
        // Takes the dialog shown most recently, here the one raised by unchecking the box, and
        // checks the button's label before clicking it.
        Button button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The dialog button's handling is posted to the main looper, so idling it makes that run
        // before the favourites are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showSongMarksFavouritesAndRemovesOneOnlyWhenTheAnswerIsYes() {
        String title = "வண்ண விளக்குகள் ஏற்றுவோம்";
        ShowSong song = open(ShowSong.class, title);
        WebView page = song.findViewById(R.id.songview);
        // The song is loaded into the WebView as data; the check looks for the title followed by
        // its next line, joined by <br>.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(title + "<br>வழி காட்டும் வேலவன்"));
        CheckBox favourite = song.findViewById(R.id.checkBox);
        assertFalse(favourite.isChecked());

        favourite.setChecked(true);
        assertEquals(Collections.singletonList(title), favourites());
        favourite.setChecked(false);
        // Answering no keeps the song in favourites even though the box was unchecked.
        answer(DialogInterface.BUTTON_NEGATIVE, "இல்லை");
        assertEquals(Collections.singletonList(title), favourites());

        FavSongs favSongs = open(FavSongs.class, null);
        tap((ListView) favSongs.findViewById(R.id.favList), 0);
        // Opens ShowSong with the name the favourites row sent, so its box must start out checked.
        favourite = (CheckBox) open(ShowSong.class, started(favSongs).getStringExtra("name")).findViewById(R.id.checkBox);
        assertTrue(favourite.isChecked());
        favourite.setChecked(false);
        answer(DialogInterface.BUTTON_POSITIVE, "ஆம்");
        assertEquals(Collections.emptyList(), favourites());
    }

    @Test
    public void aboutPageOpensFromTheMainScreenAndSaysWhatTheAppIs() {
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.songNumber).getParent()).getChildAt(6).performClick();
        // Builds the about screen from the intent that clicking child 6 made MainActivity start.
        Activity about = Robolectric.buildActivity(AboutActivity.class, started(main)).setup().get();
        // The first child of the content frame is the root of activity_about, a TextView holding
        // the about text.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
    }
}
