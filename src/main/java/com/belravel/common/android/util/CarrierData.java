/*
 * Holds process-wide static copies of the network operator's codes and name, filled by one call to
 * init and read afterwards through the getters. init asks TelephonyManager for the operator's
 * numeric code and splits it into MCC and MNC, then stores the operator name and matches it
 * against known US carriers by substring. Until init runs, or when it finds nothing, the getters
 * return "" and U. The nested enum maps config strings and carriers to the display names used
 * elsewhere.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The mobile network the device is on: its MCC and MNC codes, operator name and, for the US
 * carriers exclusive content can be tied to, which one it is. Read once by {@link #init(Context)};
 * without a SIM or network everything is empty and the carrier is {@link WirelessCarrier#U}.
 */
public class CarrierData {

    public enum WirelessCarrier {
        VZW,
        ATT,
        TMO,
        SPRINT,
        /** Undetected or any other carrier. */
        U;

        /** Matches a config value such as "VZW" (any case); anything else is U. */
        public static WirelessCarrier fromString(String value) {
            // A null value skips the loop and ends as U.
            if (value != null) {
                for (WirelessCarrier carrier : values()) {
                    // The value is trimmed and compared without case, so " vzw " gives VZW.
                    if (carrier.name().equalsIgnoreCase(value.trim())) return carrier;
                }
            }
            return U;
        }

        /** The name shown to users, e.g. "Verizon Wireless". */
        public static String fullCarrierName(WirelessCarrier carrier) {
            if (carrier == null) return "Unknown Carrier";
            switch (carrier) {
                case VZW: return "Verizon Wireless";
                case ATT: return "AT&T";
                case TMO: return "T-Mobile";
                case SPRINT: return "Sprint";
                default: return "Unknown Carrier";
            }
        }
    }

    /**
     * Shared static state, "" until init finds a value; a later init overwrites it.
     */
    private static String sMCC = "";
    private static String sMNC = "";
    private static String sCarrierName = "";
    private static WirelessCarrier sCarrier = WirelessCarrier.U;

    public static void init(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the telephony service all fields keep their earlier values.
        if (manager == null) return;
        String operator = manager.getNetworkOperator();
        // The first three digits are the MCC and the rest the MNC, e.g. "310410" gives "310" and
        // "410"; a code of three characters or fewer leaves both unchanged.
        if (operator != null && operator.length() > 3) {
            sMCC = operator.substring(0, 3);
            sMNC = operator.substring(3);
        }
        String name = manager.getNetworkOperatorName();
        sCarrierName = name == null ? "" : name;
        // Detection works on the operator name only, never on the MCC or MNC.
        sCarrier = detect(sCarrierName);
    }

    private static WirelessCarrier detect(String operatorName) {
        String name = operatorName.toLowerCase(Locale.US);
        if (name.contains("verizon")) return WirelessCarrier.VZW;
        // "att" must be the whole name or its first word, so "ATT Mobility" matches, but other
        // names that merely contain those letters do not.
        if (name.contains("at&t") || name.equals("att") || name.startsWith("att ")) return WirelessCarrier.ATT;
        if (name.contains("t-mobile") || name.contains("tmobile")) return WirelessCarrier.TMO;
        if (name.contains("sprint")) return WirelessCarrier.SPRINT;
        return WirelessCarrier.U;
    }

    /**
     * U until init has run, and for any operator not recognised.
     */
    public static WirelessCarrier getCarrier() {
        return sCarrier;
    }

    /** The network operator's name as the device reports it; "" when unknown. */
    public static String getCarrierString() {
        return sCarrierName;
    }

    public static String getMCC() {
        return sMCC;
    }

    public static String getMNC() {
        return sMNC;
    }
}
