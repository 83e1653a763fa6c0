/*
 * Lists the first lines of all favourite songs from DatabaseAccess and opens ShowSong for the
 * tapped one.
 */
package in.galvato.thiruppugazh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class FavSongs extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_songs);
        ListView favListView = findViewById(R.id.favList);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        // Read once when the activity is created, in songonly order.
        final List<String> names = databaseAccess.getFavSongsList();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        favListView.setAdapter(adapter);
        favListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text is the truncated first line, which ShowSong uses as a prefix to
                // find the full song; this relies on simple_list_item_1 rows being TextViews.
                String name = ((TextView) view).getText().toString();
                Intent intent = new Intent(FavSongs.this, ShowSong.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

    }
}
