package com.tellalor.framework.model;

import com.google.gson.JsonElement;

/**
 * A model that keeps the JSON element it was parsed from.
 */
public interface GsonItem {
    void setData(JsonElement data);
}
