/*
 * Keeps the one application instance and builds the application graph from AndroidModule when the
 * process starts; activities extend that graph for their own.
 */
package gameplay.casinomobile.core;

import android.app.Application;

import dagger.ObjectGraph;

import gameplay.casinomobile.utils.Configuration;

/**
 * Holds the application graph that every activity's graph extends.
 */
public class CasinoApplication extends Application {
    private static CasinoApplication instance;

    private ObjectGraph applicationGraph;

    public static CasinoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        instance = this;
        Configuration.appContext = this;
        applicationGraph = ObjectGraph.create(new AndroidModule(this));
    }

    public ObjectGraph getApplicationGraph() {
        return applicationGraph;
    }
}
