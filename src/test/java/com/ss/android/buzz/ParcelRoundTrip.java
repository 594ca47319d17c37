package com.ss.android.buzz;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes a Parcelable, rewinds, and reads it back through its CREATOR. */
public final class ParcelRoundTrip {
    private ParcelRoundTrip() {}

    public static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
