/*
 * One gear entry read by Gson, pairing upper and lower network bounds with a bitrate, compared by
 * value.
 */
package com.bytedance.i18n.android.bitrate.model;

import com.google.gson.annotations.SerializedName;

public final class GearSet {
    @SerializedName("network_upper")
    public int networkUpper;
    @SerializedName("network_lower")
    public int networkLower;
    @SerializedName("bit_rate")
    public int bitRate;

    public final int getNetworkUpper() {
        return this.networkUpper;
    }

    public final int getNetworkLower() {
        return this.networkLower;
    }

    public final int getBitRate() {
        return this.bitRate;
    }

    @Override
    public boolean equals(Object obj) {
        // Same instance is equal at once; any other type, including null, is unequal.
        if (this != obj) {
            if (obj instanceof GearSet) {
                GearSet gearSet = (GearSet) obj;
                if (this.networkUpper != gearSet.networkUpper || this.networkLower != gearSet.networkLower || this.bitRate != gearSet.bitRate) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined in declaration order using a multiplier of 31. Upper 1, lower 2 and
        // bitRate 3 give (1*31+2)*31+3 = 1026.
        return (((this.networkUpper * 31) + this.networkLower) * 31) + this.bitRate;
    }

    @Override
    public String toString() {
        return "GearSet(networkUpper=" + this.networkUpper + ", networkLower=" + this.networkLower + ", bitRate=" + this.bitRate + ")";
    }
}
