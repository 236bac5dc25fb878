package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei's HMF Task: made complete, with a result or an exception. A listener added
 * to it is called at once, on the caller's thread.
 */
public class Task<TResult> {
    public final TResult result;
    public final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
