/*
 * Inflates the splash layout and, one second later, asks the hosting MainActivity to check access
 * to usage statistics.
 */
package com.live.real.time.manager.view;

import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.live.real.time.manager.components.MainActivity;
import com.time.manager.live.real.R;

public class SplashController extends Controller {

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.controller_splash, container, false);

        // The delayed task runs on the looper of the thread that called onCreateView. Anything
        // thrown, such as a failed cast or a missing activity, is printed and swallowed.
        new Handler().postDelayed(() -> {
            try {
                ((MainActivity) getActivity()).checkAccessToUsageStatistics();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }, 1000);

        return view;
    }

    /**
     * Scales by the system display density and truncates, e.g. 10 dp at density 2.75 gives 27 px.
     */
    private int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

}
