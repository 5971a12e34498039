/*
 * Lets Dagger create and inject a SplashActivity. attach() requests a binding for an OkHttpClient
 * and one for BaseActivity's members, and getDependencies reports both as member-injection
 * dependencies. injectMembers sets the client field first, then lets the BaseActivity binding
 * inject the inherited members. attach must run before get or injectMembers, because both read the
 * bindings it fills.
 */
package gameplay.casinomobile;

import dagger.internal.Binding;
import dagger.internal.Linker;

import gameplay.casinomobile.core.BaseActivity;

import java.util.Set;

import okhttp3.OkHttpClient;

public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity> {
  private Binding<OkHttpClient> client;
  private Binding<BaseActivity> supertype;

  public SplashActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get() builds a new
    // activity.
    super("gameplay.casinomobile.SplashActivity", "members/gameplay.casinomobile.SplashActivity", false, SplashActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", SplashActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/gameplay.casinomobile.core.BaseActivity", SplashActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(client);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplashActivity get() {
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashActivity object) {
    object.client = client.get();
    supertype.injectMembers(object);
  }
}
