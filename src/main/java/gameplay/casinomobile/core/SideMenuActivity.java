/*
 * An empty AppCompatActivity subclass.
 */
package gameplay.casinomobile.core;

import android.support.v7.app.AppCompatActivity;

public class SideMenuActivity extends AppCompatActivity {
}
