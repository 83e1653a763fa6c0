/*
 * Two-pane browser: a searchable list of places and, below it, the songs linked to the chosen
 * place, each song opening in ShowSong. On start it loads every place and the songs of one fixed
 * default place. Typing in the SearchView reloads the places, and tapping a place reloads the
 * songs and their heading. Each handler that queries gets the shared DatabaseAccess, opens it,
 * queries and closes it, so no connection is held between events.
 */
package in.galvato.thiruppugazh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.List;

public class PlaceSearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> names;
        setContentView(R.layout.activity_place_search);
        ListView placesList = findViewById(R.id.places);
        ListView songsList = findViewById(R.id.songs);
        TextView songsText = findViewById(R.id.songstext);

        SearchView sv = findViewById(R.id.placeSearchView);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String s) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange( String newText) {
                ListView placesList = findViewById(R.id.places);
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance( PlaceSearch.this);
                databaseAccess.open();
                List<String> names;
                // An empty query, such as after clearing the box, restores the full list ordered
                // by placeid instead of a filter matching everything.
                if (!newText.isEmpty()) {
                    names = databaseAccess.getFilterPlaces(newText);
                } else {
                    names = databaseAccess.getPlaces();
                }
                databaseAccess.close();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlaceSearch.this, android.R.layout.simple_list_item_1, names );
                // A new adapter replaces the old one on each keystroke.
                placesList.setAdapter(adapter);
                return false;
            }
        });

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance( this);
        databaseAccess.open();

        names = databaseAccess.getPlaces();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names );
        placesList.setAdapter(adapter);

        // Starts with the songs of a fixed place name, which must exist exactly in places for this
        // list to be non-empty.
        names = databaseAccess.getPlaceSong("பொதுப்பாடல்கள்");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names );
        songsList.setAdapter(adapter);
        songsText.setText("பாடல்கள் - பொதுப்பாடல்கள்");
        databaseAccess.close();

        placesList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance( PlaceSearch.this);
                ListView songsList = findViewById(R.id.songs);
                databaseAccess.open();
                TextView songsText = findViewById(R.id.songstext);
                // The tapped row's text is used as the exact place name, so rows must show the
                // stored name unchanged.
                List<String> names = databaseAccess.getPlaceSong(((TextView)view).getText().toString());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlaceSearch.this, android.R.layout.simple_list_item_1, names );
                songsList.setAdapter(adapter);
                // The heading shows the same prefix as the initial one, followed by the tapped
                // place.
                songsText.setText("பாடல்கள் - " + ((TextView)view).getText().toString());
                databaseAccess.close();
            }
        });

        songsList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the shown first line, which ShowSong matches as a prefix of the full
                // song.
                String name = ((TextView) view).getText().toString();
                Intent intent = new Intent(PlaceSearch.this, ShowSong.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

    }

}
