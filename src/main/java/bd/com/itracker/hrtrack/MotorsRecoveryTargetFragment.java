/*
 * Inflates the motors recovery target layout without attaching it to the container, because the
 * fragment manager adds it; it has no other behaviour.
 */
package bd.com.itracker.hrtrack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class MotorsRecoveryTargetFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motors_recovery_target,container,false);
    }
}
