/*
 * Logs the action of each received broadcast at verbose level and shows it in a short toast; no
 * other work is done, and every intent routed here takes this same path.
 */
package bd.com.itracker.hrtrack.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class ConnectivityChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectivityBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "Broadcast Received. Action is: " + intent.getAction());
        Toast.makeText(context, "Action: " + intent.getAction(), Toast.LENGTH_SHORT).show();
    }
}
