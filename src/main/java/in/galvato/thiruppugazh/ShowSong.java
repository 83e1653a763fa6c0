/*
 * Displays one song as HTML in a zoomable WebView and lets the user add it to or remove it from
 * favourites with a checkbox. The song and its favourite flag come from getSong using the "name"
 * extra, which callers fill with the song's opening text. Checking the box inserts a favourites
 * row at once. Unchecking asks for confirmation, and declining or cancelling restores the tick
 * without touching the database.
 */
package in.galvato.thiruppugazh;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

public class ShowSong extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_song);
        Intent i = getIntent();
        // getSong matches this as the start of songonly.
        String name = i.getStringExtra("name");
        CheckBox cb = findViewById(R.id.checkBox);
        WebView wv = findViewById(R.id.songview);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance( this);
        databaseAccess.open();
        List<String> songData = databaseAccess.getSong(name);
        databaseAccess.close();
        // The box is set before its listener is attached below, so showing the current state does
        // not write to favourites.
        if ( songData.get(1).equals("TRUE") )
            cb.setChecked( true );
        else
            cb.setChecked( false );
        // Empty base URL and history URL; the HTML is passed with a UTF-8 encoding label.
        wv.loadDataWithBaseURL( "" , songData.get(0), "text/html", "UTF-8", "" );
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Kept so the negative branch can reattach this same listener after its silent
                // re-check.
                final CompoundButton.OnCheckedChangeListener listener = this;
                if (buttonView.isChecked()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowSong.this);
                    databaseAccess.open();
                    String name = getIntent().getStringExtra("name");
                    // Writes at once with no confirmation, unlike removal.
                    databaseAccess.setFavSong( name );
                } else {
                    // Ask for confirmation before removing the song from the favourites
                    final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                // Confirming removes the row, and the box stays unchecked to match
                                // the database.
                                case DialogInterface.BUTTON_POSITIVE:
                                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ShowSong.this);
                                    databaseAccess.open();
                                    String name = getIntent().getStringExtra("name");
                                    databaseAccess.removeFavSong(name);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    // The song stays a favourite: check the box again without adding it twice.
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(true);
                                    buttonView.setOnCheckedChangeListener(listener);
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(ShowSong.this);
                    // Dismissing the dialog without a button, for example with Back, is treated as
                    // declining, so the box is ticked again.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialogClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                    // The dialog is the only path to removeFavSong; until a button is chosen the
                    // box shows unchecked while the row still exists.
                    builder.setMessage("விருப்பப் பாடல்கள் பட்டியலிலிருந்து நீக்க சம்மதமா?").setPositiveButton("ஆம்", dialogClickListener)
                            .setNegativeButton("இல்லை", dialogClickListener).show();
                }
            }
        });

    }
}
