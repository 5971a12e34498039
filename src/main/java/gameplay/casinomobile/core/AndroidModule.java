package gameplay.casinomobile.core;

import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import gameplay.casinomobile.domains.User;
import gameplay.casinomobile.navigation.Router;
import gameplay.casinomobile.net.Client;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The application graph: the session's user, bus, socket and HTTP client live as long as the app,
 * so the login screen and the frame share them. The one Router is the frame's: FrameActivity sets
 * it up, and the fragments it hosts (lobby, table) route through the same instance.
 */
@Module(library = true)
public class AndroidModule {
    private final CasinoApplication application;

    public AndroidModule(CasinoApplication application) {
        this.application = application;
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides @Singleton
    Bus provideBus() {
        return new Bus();
    }

    @Provides @Singleton
    User provideUser() {
        return new User();
    }

    @Provides @Singleton
    Client provideClient(Bus bus) {
        return new Client(bus);
    }

    @Provides @Singleton
    Router provideRouter() {
        return new Router();
    }
}
