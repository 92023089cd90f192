package com.nortafen.sdk.common;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Provides a retry configuration that includes a delay after every failed attempt.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * maxAttempts includes the first subscription. With 3, the stream is subscribed at most three
     * times.
     */
    private final int maxAttempts;

    /**
     * delayMillis and attempts are instance fields. They change on each error and are never reset.
     */
    private int delayMillis;
    private int attempts;

    /**
     * Configures retry with {@code maxAttempts} attempts, waiting {@code delayMillis} before the first retry.
     * @param maxAttempts max number of attempts for new observable
     * @param delayMillis initial delay in milliseconds, doubled after every retry
     */
    public RetryWithDelay(int maxAttempts, int delayMillis) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
        attempts = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(throwable -> {
            // With maxAttempts 3 and delayMillis 100, the first retry waits 100 ms, the second
            // waits 200 ms, and the third error is passed on.
            if (++attempts < maxAttempts) {
                Observable<Long> delayObservable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                delayMillis = delayMillis * 2;
                return delayObservable;
            }

            return Observable.error(throwable);
        });
    }
}
