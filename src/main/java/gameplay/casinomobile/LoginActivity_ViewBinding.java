/*
 * Finds the login screen's views under a root view and stores them in the LoginActivity's fields.
 * It also connects the login button and the forgot-password text to the activity's click handlers
 * through debouncing listeners. The one-argument constructor uses the activity window's decor view
 * as the root. unbind() undoes this once: it clears every bound field and detaches both listeners,
 * and a second call throws.
 */
package gameplay.casinomobile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Keeps the login button view so unbind() can remove its click listener.
   */
  private View view2131689659;

  /**
   * Keeps the forgot-password view so unbind() can remove its click listener.
   */
  private View view2131689660;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout that
    // lacks any of these views fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginButtonClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    view2131689659 = view;
    // The debouncing listener ignores a click that comes too soon after one it has already
    // handled, then passes the click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick(p0);
      }
    });
    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.usernameInput, "field 'usernameInput'", TextView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.passwordInput, "field 'passwordInput'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.saveCheckBox = Utils.findRequiredViewAsType(source, R.id.saveCheckBox, "field 'saveCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPasswordText' and method 'onForgotPasswordClick'");
    target.forgotPasswordText = Utils.castView(view, R.id.forgot_password, "field 'forgotPasswordText'", TextView.class);
    view2131689660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick(p0);
      }
    });
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking the target and then nulling this.target means a second unbind() hits the null check
    // and throws instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.usernameInput = null;
    target.passwordInput = null;
    target.progressBar = null;
    target.saveCheckBox = null;
    target.forgotPasswordText = null;
    target.line1 = null;
    target.line2 = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131689659.setOnClickListener(null);
    view2131689659 = null;
    view2131689660.setOnClickListener(null);
    view2131689660 = null;
  }
}
