package com.ss.android.application.app.api;

import com.google.gson.annotations.SerializedName;

/**
 * An API answer: its message ("success" when it was taken) and its data.
 */
public class ApiResponse<T> {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;
}
