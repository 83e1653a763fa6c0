/*
 * Opens the database through SQLiteAssetHelper, which copies the prepackaged thiruppugazh.sqlite
 * from the app's assets on first use and tracks it at version 1.
 */
package in.galvato.thiruppugazh;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "thiruppugazh.sqlite";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
