/*
 * Reacts to the app's login-state broadcast by opening LoginActivity whenever its "data" extra is
 * anything other than "login". Every broadcast is logged and toasted first, and broadcasts with
 * any other action are only logged as errors.
 */
package bd.com.itracker.hrtrack.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import bd.com.itracker.hrtrack.LoginActivity;

public class LoginStateBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_LOGIN_STATE_UPDATE = "bd.com.itracker.hrtrack.action.LOGIN_STATE_UPDATE";
    private static final String TAG = "LoginBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Log.v(TAG, "Broadcast Received. Action is: " + action);
        Toast.makeText(context, "Action: " + intent.getAction(), Toast.LENGTH_SHORT).show();

        if(ACTION_LOGIN_STATE_UPDATE.equals(action)) {
            String loginData = intent.getStringExtra("data");
            if(!loginData.equals("login")) {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                // The receiver's context is not an activity, so startActivity needs the new-task
                // flag to launch the screen from here.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            }
        }
        else {
            Log.e(TAG, "Action strings are not equal.");
            Log.e(TAG, action);
        }
    }
}
