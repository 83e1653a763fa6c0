/*
 * Shows the songs the database returns for the letter in the "name" extra, and opens ShowSong for
 * the song that is tapped. The shared DatabaseAccess is opened, queried once and closed within
 * onCreate, before the adapter is built. The list therefore shows the names as they were when the
 * screen was created.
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

/**
 * Lists the songs that start with the letter given as the "name" extra; tapping one opens ShowSong.
 */
public class LetterSongs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_songs);
        ListView songsList = findViewById(R.id.letterSongs);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        List<String> names = databaseAccess.getLetterSongs(getIntent().getStringExtra("name"));
        databaseAccess.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        songsList.setAdapter(adapter);
        songsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the tapped row's own text rather than from names by
                // position. ShowSong then gets the song exactly as it was shown.
                String name = ((TextView) view).getText().toString();
                Intent intent = new Intent(LetterSongs.this, ShowSong.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }
}
