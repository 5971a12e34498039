/*
 * Another empty activity, adding nothing to AppCompatActivity's behaviour.
 */
package gameplay.casinomobile;

import android.support.v7.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
}
