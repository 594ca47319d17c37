/*
 * Turns device state into labels for login and reporting: NetworkUtils' network type becomes a
 * short string, and the SIM operator string is matched against the CarrierIds sets to give a
 * carrier id from 1 to 5 or a display name. getCarrierId and getCarrierName run the same lookup in
 * the same order; only getCarrierId reports an unmatched operator.
 */
package com.bytedance.sdk.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.monitor.AccountEventReporter;
import com.bytedance.sdk.account.utils.CarrierUtils;
import com.bytedance.sdk.account.utils.NetworkUtils;

public class NetworkHelper {
    /**
     * Every mobile generation collapses to "cellular"; any other enum value yields "error".
     */
    public static String getNetworkType(Context context) {
        String networkTypeString;
        switch (NetworkUtils.getNetworkType(context)) {
            case WIFI:
                networkTypeString = "wifi";
                break;
            case MOBILE:
            case MOBILE_2G:
            case MOBILE_3G:
            case MOBILE_4G:
                networkTypeString = "cellular";
                break;
            case WIFI_MOBILE:
                networkTypeString = "cellular&wifi";
                break;
            case NONE:
                networkTypeString = "no_network";
                break;
            default:
                networkTypeString = "error";
                break;
        }
        return networkTypeString;
    }

    /**
     * Sets are tried in a fixed order and the first match wins, so an operator string present in
     * two sets gets the lower id. A null or empty operator skips the lookup, is reported as
     * unknown and returns -1, as does any unmatched string.
     */
    public static int getCarrierId(Context context) {
        String carrierStr = CarrierUtils.getSimOperator(context);
        if (!TextUtils.isEmpty(carrierStr)) {
            if (CarrierIds.airtel.contains(carrierStr)) {
                return 1;
            }
            if (CarrierIds.vodafone.contains(carrierStr)) {
                return 2;
            }
            if (CarrierIds.jio.contains(carrierStr)) {
                return 3;
            }
            if (CarrierIds.idea.contains(carrierStr)) {
                return 4;
            }
            if (CarrierIds.aircel.contains(carrierStr)) {
                return 5;
            }
        }

        AccountEventReporter.reportUnknownCarrier(context);

        return -1;
    }

    /**
     * Same lookup without the unknown-carrier report; id -1 becomes "others". Example: an operator
     * found only in the jio set gives id 3 and the name "Jio"; the names keep their mixed
     * capitalisation as written.
     */
    public static String getCarrierName(Context context) {
        String carrierName;
        int carrierId = -1;
        String carrierStr = CarrierUtils.getSimOperator(context);
        if (!TextUtils.isEmpty(carrierStr)) {
            if (CarrierIds.airtel.contains(carrierStr)) {
                carrierId = 1;
            } else if (CarrierIds.vodafone.contains(carrierStr)) {
                carrierId = 2;
            } else if (CarrierIds.jio.contains(carrierStr)) {
                carrierId = 3;
            } else if (CarrierIds.idea.contains(carrierStr)) {
                carrierId = 4;
            } else if (CarrierIds.aircel.contains(carrierStr)) {
                carrierId = 5;
            }
        }

        switch (carrierId) {
            case 1: {
                carrierName = "Airtel";
            }
            break;
            case 2: {
                carrierName = "vodafone";
            }
            break;
            case 3: {
                carrierName = "Jio";
            }
            break;

            case 4: {
                carrierName = "IDEA";
            }
            break;

            case 5: {
                carrierName = "aircel";
            }
            break;

            default:
                carrierName = "others";
                break;
        }
        return carrierName;
    }
}
