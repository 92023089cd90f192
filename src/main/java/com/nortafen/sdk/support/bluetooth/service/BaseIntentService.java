package com.nortafen.sdk.support.bluetooth.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import app.events.EventTags;
import app.events.Logger;
import shared.lib.core.support.util.StrUtil;

/**
 * A basic implementation of the {@link android.app.Service} class to process {@link Intent}s on a
 * background thread.
 */
public abstract class BaseIntentService extends Service {

    /**
     * Set in onCreate and read from other callbacks and threads, hence volatile.
     */
    private volatile Looper looper;
    private volatile Handler messageHandler;
    private String threadName;

    /**
     * @param name the name of the worker thread that processes incoming requests.
     */
    public BaseIntentService(String name) {
        threadName = name;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handle the {@link Intent} received by this process. Intents that are null or whose
     * {@link Intent#getAction()} is empty are ignored.
     *
     * @param intent the {@link Intent} to be handled.
     */
    protected void handleIntent(@Nullable Intent intent) {
        if (intent == null) return;
        if (!StrUtil.notEmpty(intent.getAction())) return;
        onHandleIntent(intent);
    }

    /**
     * Handle the {@link Intent} received by this process.
     *
     * @param intent the {@link Intent} to be handled.
     */
    protected abstract void onHandleIntent(@Nullable Intent intent);

    /**
     * Callback called as attempt to stop this service.
     */
    protected void finishService() {
        stopSelf();
    }

    @Override
    public void onCreate() {
        // A failure in the base onCreate is logged so that the worker thread is still created.
        try {
            super.onCreate();
        } catch (Exception t) {
            Logger.warnException(EventTags.ACCESS_CONTROL_FAILURE, t, "error: ");
        }

        // One worker thread per service instance, so intents are handled in arrival order.
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();

        looper = thread.getLooper();
        messageHandler = new IntentHandler(looper);
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception t) {
            Logger.warnException(EventTags.ACCESS_CONTROL_FAILURE, t, "error: ");
        }

        // Quitting the looper ends the worker thread. Messages still queued are dropped.
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = messageHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        messageHandler.sendMessage(msg);
        // With START_STICKY the platform may restart the service with a null intent, which
        // handleIntent ignores.
        return START_STICKY;
    }

    private final class IntentHandler extends Handler {

        IntentHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handleIntent((Intent) msg.obj);
            } catch (Exception e) {
                // keep a failing intent from taking down the worker thread
                Logger.logException(e);
            }
        }
    }
}
