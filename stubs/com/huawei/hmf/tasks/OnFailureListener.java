package com.huawei.hmf.tasks;

/** Stand-in for Huawei's HMF OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
