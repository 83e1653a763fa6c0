/*
 * Home screen whose public View-taking handlers start the other activities and look up a song by
 * its number.
 */
package in.galvato.thiruppugazh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EditText songNum = findViewById(R.id.songNumber);
        // Focusing the field selects its text, so a new number replaces the old one instead of
        // being appended.
        songNum.setSelectAllOnFocus(true);
    }

    public void gotoSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void gotoPlaces(View view) {
        Intent intent = new Intent(this, PlaceSearch.class);
        startActivity(intent);
    }

    public void gotoFav(View view) {
        Intent intent = new Intent(this, FavSongs.class);
        startActivity(intent);
    }

    public void gotoAgaram(View view) {
        Intent intent = new Intent(this, AgaramActivity.class);
        startActivity(intent);
    }

    public void gotoSongNo(View view) {
        EditText songNumber = findViewById(R.id.songNumber);
        // An empty field does nothing; the parse expects the field to hold only digits.
        if (songNumber.getText().length() != 0 ) {
            Integer searchNo = Integer.parseInt(songNumber.getText().toString());
            // Only 1 to 1334 inclusive are looked up; for example, 0 or 1335 leave the screen
            // unchanged.
            if (searchNo > 0 && searchNo <= 1334) {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
                databaseAccess.open();
                // The first 100 characters of the song serve as the name that ShowSong matches by
                // prefix.
                String name = databaseAccess.getSongbyID( searchNo );
                Intent intent = new Intent(this, ShowSong.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        }
    }

    public void gotoAboutPage(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

}
