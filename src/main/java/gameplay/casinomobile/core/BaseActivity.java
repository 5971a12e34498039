/*
 * Gives each activity its own object graph, made in onCreate by extending the application graph
 * with a CasinoModule for this activity, and injects the activity into it. inject lets other
 * objects, such as hosted fragments, use the same graph. While the activity is resumed, a receiver
 * reports connectivity changes to the subclass through networkAvailable or networkDisable.
 */
package gameplay.casinomobile.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import dagger.ObjectGraph;

/**
 * Builds this activity's graph (the application graph plus a CasinoModule for this activity),
 * injects the activity, and reports connectivity changes while it is in front.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ObjectGraph activityGraph;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is sticky, so registering in onResume delivers the last
            // broadcast at once; skipping it means the subclass hears only changes made while the
            // activity is in front.
            if (isInitialStickyBroadcast())
                return;
            NetworkInfo networkInfo = activeNetwork();
            if (networkInfo != null && networkInfo.isConnected())
                networkAvailable(networkInfo);
            else
                networkDisable();
        }
    };

    public abstract void networkAvailable(NetworkInfo networkInfo);

    public abstract void networkDisable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt on each onCreate, so a recreated activity gets a CasinoModule for the new
        // instance; inject throws a NullPointerException if called before this line.
        activityGraph = CasinoApplication.getInstance().getApplicationGraph().plus(new CasinoModule(this));
        activityGraph.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    public void inject(Object object) {
        activityGraph.inject(object);
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = activeNetwork();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * May return null when there is no active network, which both callers treat as offline.
     */
    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
