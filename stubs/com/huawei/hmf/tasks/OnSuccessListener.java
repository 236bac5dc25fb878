package com.huawei.hmf.tasks;

/** Stand-in for Huawei's HMF OnSuccessListener. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
