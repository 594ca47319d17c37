/*
 * Parameter bundle deserialized by Gson from snake_case keys, with value-based equality over all
 * five fields.
 */
package com.bytedance.i18n.android.bitrate.model;

import com.google.gson.annotations.SerializedName;

public final class AutoBitrateParams {
    @SerializedName("min_bitrate")
    public int minBitrate;
    @SerializedName("param_d")
    public double paramD;
    @SerializedName("param_a")
    public double paramA;
    @SerializedName("param_b")
    public double paramB;
    @SerializedName("param_c")
    public double paramC;

    public final double getParamA() {
        return this.paramA;
    }

    public final double getParamB() {
        return this.paramB;
    }

    public final double getParamC() {
        return this.paramC;
    }

    public final double getParamD() {
        return this.paramD;
    }

    public final int getMinBitrate() {
        return this.minBitrate;
    }

    @Override
    public boolean equals(Object obj) {
        // Same instance is equal at once; a non-AutoBitrateParams, including null, is unequal.
        if (this != obj) {
            if (obj instanceof AutoBitrateParams) {
                AutoBitrateParams autoBitrateParams = (AutoBitrateParams) obj;
                // Double.compare treats two NaN values as equal and separates 0.0 from -0.0, which
                // keeps equals consistent with the bit-based hashCode below.
                if (Double.compare(this.paramA, autoBitrateParams.paramA) != 0 || Double.compare(this.paramB, autoBitrateParams.paramB) != 0 || Double.compare(this.paramC, autoBitrateParams.paramC) != 0 || Double.compare(this.paramD, autoBitrateParams.paramD) != 0 || this.minBitrate != autoBitrateParams.minBitrate) {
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
        // Each double is reduced to its 64 bits and folded by XORing the high and low halves, as
        // Double.hashCode does.
        long doubleToLongBits = Double.doubleToLongBits(this.paramA);
        long doubleToLongBits2 = Double.doubleToLongBits(this.paramB);
        long doubleToLongBits3 = Double.doubleToLongBits(this.paramC);
        long doubleToLongBits4 = Double.doubleToLongBits(this.paramD);
        // The folded values are combined with the usual multiplier of 31, and minBitrate is added
        // last. With all four params at 0.0 and minBitrate 5, each fold is 0, so the hash is 5.
        return (((((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)))) * 31) + this.minBitrate;
    }

    @Override
    public String toString() {
        return "AutoBitrateParams(paramA=" + this.paramA + ", paramB=" + this.paramB + ", paramC=" + this.paramC + ", paramD=" + this.paramD + ", minBitrate=" + this.minBitrate + ")";
    }
}
