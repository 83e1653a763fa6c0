/*
 * Wraps one SQLite database behind a process-wide singleton and turns query results into lists of
 * strings for the activities. Callers take the instance, call open, run queries and often call
 * close; every query reads the database field, so open must come first. The song lists hold each
 * song's first line, cut from the first 100 characters of songonly at the first "<br>". Callers
 * pass those strings back as the name that getSong, setFavSong and removeFavSong match as a prefix
 * of songonly.
 */
package in.galvato.thiruppugazh;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the shared instance does
            // not keep an activity alive; the first caller's context is used and later ones are
            // ignored.
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        // Replaces the field on each call, so calling open again after close gets a usable
        // database from the helper.
        this.database = openHelper.getReadableDatabase();
    }

    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    public List<String> getNames() {
        List<String> list = new ArrayList<>();
        return list;
    }

    public List<String> getFilterPlaces( String place ) {
        List<String> list = new ArrayList<>();
        // The argument is bound rather than pasted into the SQL and wrapped in % on both sides, so
        // any place containing the text matches; a % or _ in the text acts as a LIKE wildcard.
        Cursor cursor = database.rawQuery("SELECT place FROM places where place like '%' || ? || '%' order by place", new String[] { String.valueOf(place) });
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<String> getPlaces( ) {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT place FROM places order by placeid", null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<String> getPlaceSong( String place ) {
        List<String> list = new ArrayList<>();
        // The place must equal a places.place value exactly; the nested selects go from place name
        // to placeid to the linked songids.
        Cursor cursor = database.rawQuery("SELECT substr( songonly, 1, 100 ) from songs " +
                "where songid in ( select songid from songplaces where placeid = ( select placeid from places where place = ? ) ) order by songonly", new String[] { place });
        cursor.moveToFirst();
        while ( !cursor.isAfterLast() ) {
            String song = cursor.getString(0);
            // Keeps only the first line: for "abc<br>def" i is 3 and song becomes "abc"; when
            // "<br>" is absent (-1) or at index 0, the 100-character text is kept whole.
            Integer i = song.indexOf("<br>");
            if (i >0) {
                song = song.substring(0,i);
            }
            list.add( song );
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<String> getSearchSongs( String name ) {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select substr( songonly, 1, 100 ) from songs where songonly like '%' || ? || '%' order by songonly", new String[] { String.valueOf(name) });
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            String song = cursor.getString(0);
            Integer i = song.indexOf("<br>");
            if (i >0) {
                song = song.substring(0,i);
            }
            list.add(song);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<String> getSong( String name ) {
        List<String> list = new ArrayList<>();
        // Returns exactly two entries: the song HTML, and the text TRUE or FALSE telling whether
        // favourites holds its songid. name is matched as a prefix of songonly with no ORDER BY,
        // so with several matches the row SQLite returns first is used.
        Cursor cursor = database.rawQuery("select song, case when exists ( select f.songid from favourites f where f.songid = songs.songid ) then 'TRUE' else 'FALSE' end " +
                "from songs where songonly like ? || '%'", new String[] { String.valueOf(name) });
        cursor.moveToFirst();
        list.add(cursor.getString(0));
        list.add(cursor.getString(1));
        cursor.close();
        return list;
    }

    public Boolean setFavSong( String name ) {
        // The scalar subquery supplies the songid of the first song whose text starts with name.
        String queryString = "insert into favourites ( songid ) values ( ( select songid from songs where songonly like ? || '%' ) )";
        SQLiteStatement stmt = database.compileStatement(queryString);
        stmt.bindString(1, String.valueOf(name));
        stmt.executeInsert();
        stmt.close();
        return true;
    }

    public Boolean removeFavSong( String name ) {
        // Removes every favourites row carrying that songid.
        String queryString = "delete from favourites where songid = ( select songid from songs where songonly like ? || '%' )";
        SQLiteStatement stmt = database.compileStatement(queryString);
        stmt.bindString(1, String.valueOf(name));
        stmt.executeUpdateDelete();
        stmt.close();
        return true;
    }

    public List<String> getFavSongsList( ) {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select substr( songonly, 1, 100 ) from songs where songid in ( select songid from favourites ) order by songonly", null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            String song = cursor.getString(0);
            Integer i = song.indexOf("<br>");
            if (i >0) {
                song = song.substring(0,i);
            }
            list.add(song);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public List<String> getLetterSongs( String name ) {
        List<String> list = new ArrayList<>();
        Cursor cursor = database.rawQuery("select substr( songonly, 1, 100 ) from songs where songonly like ? || '%' order by songonly", new String[] { String.valueOf(name) });
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            String song = cursor.getString(0);
            Integer i = song.indexOf("<br>");
            if (i >0) {
                song = song.substring(0,i);
            }
            list.add(song);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public String getSongbyID( Integer number ) {
        // Unlike the list methods, this returns the 100-character prefix without cutting at
        // "<br>"; it still works as a name for getSong because that lookup is a prefix match.
        Cursor cursor = database.rawQuery("select substr( songonly, 1, 100 ) from songs where songid = ? ", new String[] { number.toString() });
        cursor.moveToFirst();
        String song = cursor.getString(0);
        cursor.close();
        return song;
    }
}
