/*
 * Turns a Retrofit Call into an RxJava Observable. Each subscription runs its own clone of the
 * call on the subscribing thread, then emits the one Response and completes, or signals the error.
 * The CallDisposable handed to the observer is both the flag the run checks between steps and the
 * way to cancel the call.
 */
package com.tellalor.framework.engine;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Emits the Response of a Retrofit call, run synchronously on subscription; disposing cancels
 * the call.
 */
final class CallExecuteObservable<T> extends Observable<Response<T>> {
    private final Call<T> originalCall;

    CallExecuteObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // A Call executes only once, so each subscriber gets a fresh clone.
        Call<T> call = originalCall.clone();
        CallDisposable disposable = new CallDisposable(call);
        // Handed over before the call runs so the observer can dispose at once, in which case
        // nothing is executed.
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) {
            return;
        }
        boolean terminated = false;
        try {
            Response<T> response = call.execute();
            // After a dispose, the response is dropped and nothing more is signaled.
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }
            if (!disposable.isDisposed()) {
                // Set before onComplete so an exception thrown from it goes to the global handler
                // rather than to onError after completion.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            // Fatal errors such as VirtualMachineError are rethrown instead of signaled.
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    // When the observer's onError throws, both throwables go to the global
                    // handler.
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        /**
         * Volatile because dispose can run on another thread while execute blocks.
         */
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Cancelling makes a running execute fail; since disposed is already set, that failure
            // is not signaled.
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
