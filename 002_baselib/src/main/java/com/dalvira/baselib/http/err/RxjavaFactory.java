/*
 * Maps any request error to a ResponseExcetion code. Server codes pass through, HTTP failures keep
 * their status, and every other error gets 1000.
 */
package com.dalvira.baselib.http.err;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

public class RxjavaFactory {

    /**
     * Turns any error of a request into an error stream of ResponseExcetion.
     */
    public static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable t) {
            if (t instanceof ResponseExcetion) {
                // This already carries the server's code and msg from the converter, so it is not
                // wrapped again.
                return Observable.error(t);
            }
            if (t instanceof HttpException) {
                return Observable.error(new ResponseExcetion(((HttpException) t).code(), null, t));
            }
            // For example, a dropped connection ends up here as code 1000.
            return Observable.error(new ResponseExcetion(1000, null, t));
        }
    }
}
