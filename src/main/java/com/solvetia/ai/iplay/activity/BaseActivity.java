/*
 * Gives each screen a context alias, a Logger, EventBus membership from onCreate to onDestroy, the
 * shared loading indicator, and annotation-driven view binding. FinishEvent, which MyApplication
 * posts on logout and quit, makes every live screen finish. setContentView(int) is overridden so
 * binding runs right after the layout is inflated; content set any other way gets no binding.
 */
package com.solvetia.ai.iplay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solvetia.ai.iplay.MyApplication;
import com.solvetia.ai.iplay.R;
import com.solvetia.ai.iplay.model.FinishEvent;
import com.solvetia.ai.iplay.util.Logger;

import ev.player.dialog.LoginDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: each one is on EventBus while it exists and closes on FinishEvent,
 * which is posted before every exit. Fields marked with ViewInject are filled after setContentView.
 */
public class BaseActivity extends Activity {

    protected Context activityContext;
    protected Logger logger = Logger.getInstance();
    protected LoginDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // EventBus rejects a subscriber class with no @Subscribe methods; the FinishEvent handler
        // here satisfies that, so subclasses need not declare their own.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a screen that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    /**
     * Sets each ViewInject field to the view with its id; a click name binds the public method of
     * that name taking a View.
     */
    private void injectViews() {
        // getDeclaredFields covers only the runtime class, so ViewInject fields declared in an
        // intermediate base class are not bound.
        for (Field field : getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            // findViewById gives null when the layout has no view with that id, and the field is
            // then set to null.
            View view = findViewById(inject.id());
            try {
                field.setAccessible(true);
                field.set(this, view);
                if (!TextUtils.isEmpty(inject.click())) {
                    // getMethod finds only public methods, inherited ones included; a missing name
                    // throws NoSuchMethodException, which surfaces as IllegalStateException from
                    // setContentView.
                    Method method = getClass().getMethod(inject.click(), View.class);
                    view.setOnClickListener(v -> {
                        try {
                            // An exception thrown by the handler arrives wrapped in
                            // InvocationTargetException and is rethrown as IllegalStateException.
                            method.invoke(this, v);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void showLoading() {
        // Uses the app's single progress dialog, so showing it here dismisses one that another
        // screen left up.
        MyApplication.getInstance().showProgress(this, getString(R.string.pay_loading));
    }

    public void hideLoading() {
        MyApplication.getInstance().hideProgress();
    }
}
