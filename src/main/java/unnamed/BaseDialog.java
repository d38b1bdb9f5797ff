/*
 * A plain themed Dialog; T only ties subclasses to their binding type, and nothing here uses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.viewbinding.ViewBinding;

/** The app's base dialog; T is the binding type of subclasses that inflate through a ViewBinding. */
public class BaseDialog<T extends ViewBinding> extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
