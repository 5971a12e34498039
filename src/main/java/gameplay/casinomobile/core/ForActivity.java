package gameplay.casinomobile.core;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Marks the activity Context that CasinoModule provides, apart from any application Context.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForActivity {
}
