/*
 * Shows the about screen: after the base class restores any saved state, onCreate sets the about
 * layout as the whole content.
 */
package in.galvato.thiruppugazh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Says what the app is.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
