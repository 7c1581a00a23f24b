/*
 * A title-less dialog holding only a progress bar; its user shows and dismisses it.
 */
package basic.live.tv;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog of the channel screen: a spinner.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
