/*
 * Hosts a Conductor router in one container view, starts with a splash controller, and lets
 * controllers push and pop screens with fade transitions. checkAccessToUsageStatistics picks the
 * next root: if usage events can be read, it notifies the presenter and makes StateController the
 * root; otherwise it shows a dialog asking for access. onActivityResult repeats that check
 * whenever another activity returns. ButterKnife must bind the container before the router is
 * attached, because the container is the router's host view.
 */
package com.live.real.time.manager.components;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.live.real.time.manager.presenter.Presenter;
import com.live.real.time.manager.view.Dialog;
import com.live.real.time.manager.view.SplashController;
import com.live.real.time.manager.view.StateController;
import com.time.manager.live.real.R;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MainActivity extends DaggerAppCompatActivity {
    @BindView(R.id.controller_container)
    ViewGroup container;
    @Inject
    @Singleton
    public Presenter presenter;
    private Router mRouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // The container stays null until this bind, and attachRouter needs it.
        ButterKnife.bind(this);
        mRouter = Conductor.attachRouter(this, container, savedInstanceState);

        // After recreation the router restores its back stack from savedInstanceState, so the
        // splash root is only set on a fresh start.
        if (!mRouter.hasRootController()) {
            SplashController controller = new SplashController();
            mRouter.setRoot(RouterTransaction.with(controller));
        }
    }

    public void pushController(Controller controller) {
        mRouter.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(new FadeChangeHandler(true))
                .popChangeHandler(new FadeChangeHandler(true)));
    }

    public void popCurrent() {
        mRouter.popCurrentController();
    }

    @Override
    public void onBackPressed() {
        // handleBack returns false when the router has nothing left to pop, and only then does the
        // activity run its default back action.
        if (!mRouter.handleBack()) {
            super.onBackPressed();
        }
    }

    public void checkAccessToUsageStatistics() {

        UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        // The query spans from time 0 to now, so any retained event is enough to pass the check.
        UsageEvents usageEvents = usageStatsManager.queryEvents(0, System.currentTimeMillis());

        // Having no events means usage access has not been granted yet
        if(usageEvents.hasNextEvent()) {
            presenter.onViewCreated(this);
            // setRoot replaces the whole back stack, so back from StateController does not return
            // to the splash screen.
            mRouter.setRoot(RouterTransaction.with(new StateController()));
        }
        else {
            Dialog dialog = new Dialog(MainActivity.this, getResources().getString(R.string.permission_request));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, triggers the access check again.
        checkAccessToUsageStatistics();
    }
}
