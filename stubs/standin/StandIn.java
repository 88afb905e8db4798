/*
 * Stand-in machinery shared by the AdMob and AppLovin stand-ins: no ad service is reached. A load
 * answers on the main looper ANSWER_MS after it was asked, filling when the context sees a
 * connected network and failing otherwise; a full-screen ad is a plain Dialog.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public final class StandIn {
    public static final long ANSWER_MS = 1000;

    private StandIn() {
    }

    /** Runs fill, or fail when the context has no connected network, ANSWER_MS from now. */
    public static void answer(Context context, Runnable fill, Runnable fail) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            (network != null && network.isConnected() ? fill : fail).run();
        }, ANSWER_MS);
    }

    /**
     * Opens a full-screen ad as a Dialog when the context is an Activity that is not finishing, and
     * runs opened at once, clicked on a click on its content, closed when it is dismissed. Returns
     * whether it opened.
     */
    public static boolean show(Context context, Runnable opened, Runnable clicked, Runnable closed) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        TextView content = new TextView(context);
        content.setText("Ad");
        content.setOnClickListener(view -> clicked.run());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setOnDismissListener(dismissed -> closed.run());
        dialog.show();
        opened.run();
        return true;
    }
}
