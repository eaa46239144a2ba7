package com.iflytek.icasekit.alibity;

/** Stand-in for the iFlytek ICaseKit SDK (no public registry): the reply callback of each call. */
public interface IAbilityListener<T> {
    void onError();

    void onResponse(T response);
}
