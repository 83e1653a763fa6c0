/*
 * Runs a new database search every time the query text changes and shows the names found. Tapping
 * one opens ShowSong with that name. onQueryTextChange opens the shared DatabaseAccess, asks
 * getSearchSongs for the new text, closes it, and puts a new ArrayAdapter on the list, so each
 * change costs one query. onQueryTextSubmit adds nothing beyond that.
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

/**
 * Lists the songs whose text contains what is typed; tapping one opens ShowSong.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Declared final so that the anonymous query listener can set its adapter.
        final ListView searchList = findViewById(R.id.searchList);

        SearchView sv = findViewById(R.id.searchView);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit( String s) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange( String newText) {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance( SearchActivity.this);
                databaseAccess.open();
                List<String> names = databaseAccess.getSearchSongs(newText);
                databaseAccess.close();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_list_item_1, names );
                // Replaces the previous adapter instead of updating it.
                searchList.setAdapter(adapter);
                return false;
            }
        });

        // The click listener is set once on the list itself, so it keeps working after every
        // adapter swap.
        searchList.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = ((TextView) view).getText().toString();
                Intent intent = new Intent(SearchActivity.this, ShowSong.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }
}
