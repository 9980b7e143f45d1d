/*
 * Holds static lookup tables and helpers that turn weather data values into display colors and
 * drawable resource ids. Four maps give colors for alert codes, hurricane categories, integer
 * hazard levels and vector labels. Each map is filled once in a static block, then wrapped as
 * read-only, so no state changes after class initialization. Drawable lookups take one of three
 * forms: they return a fixed R.drawable constant, pick one through a switch on a code, or build a
 * resource name and resolve it by reflection through getDrawableIdByName. When a reflective name
 * does not resolve, they fall back to a default drawable.
 */
package com.bradanor.velocityweather.Core;

import android.graphics.Color;
import android.text.TextUtils;

import com.bradanor.velocityweather.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * VelocityWeather SDK domain-specific application resources.
*/
public final class Resources {

    /**
     * Maps a code of two letters, a dot and one letter to an opaque ARGB color. Several codes
     * share a color; for example, TR.W and TI.W both give 178, 33, 33. A code that is not listed
     * gets null from get, so callers must handle a missing key.
     */
    public static final Map<String, Integer> alertColors;

    static {
        // The map is filled as a plain HashMap and exposed only after the wrap below, so the order
        // of the put calls has no effect.
        HashMap<String, Integer> myMap = new HashMap<>();
        myMap.put("UP.W", Color.argb(255, 216, 191, 216));
        myMap.put("HU.A", Color.argb(255, 255, 0, 255));
        myMap.put("LE.A", Color.argb(255, 135, 206, 249));
        myMap.put("FL.S", Color.argb(255, 0, 255, 150));
        myMap.put("LO.Y", Color.argb(255, 165, 40, 40));
        myMap.put("AV.A", Color.argb(255, 244, 163, 96));
        myMap.put("TY.S", Color.argb(255, 147, 112, 219));
        myMap.put("FR.Y", Color.argb(255, 99, 147, 237));
        myMap.put("SU.Y", Color.argb(255, 186, 84, 211));
        myMap.put("WC.A", Color.argb(255, 94, 158, 160));
        myMap.put("IP.Y", Color.argb(255, 175, 196, 221));
        myMap.put("WS.A", Color.argb(255, 68, 130, 181));
        myMap.put("DS.W", Color.argb(255, 255, 226, 196));
        myMap.put("RB.Y", Color.argb(255, 122, 104, 237));
        myMap.put("DU.Y", Color.argb(255, 188, 183, 107));
        myMap.put("MA.S", Color.argb(255, 255, 226, 181));
        myMap.put("FW.W", Color.argb(255, 255, 19, 147));
        myMap.put("SR.A", Color.argb(255, 237, 130, 237));
        myMap.put("UP.Y", Color.argb(255, 0, 191, 255));
        myMap.put("LS.A", Color.argb(255, 102, 204, 170));
        myMap.put("FF.A", Color.argb(255, 51, 204, 51));
        myMap.put("SC.Y", Color.argb(255, 249, 127, 114));
        myMap.put("VO.W", Color.argb(255, 45, 79, 79));
        myMap.put("HT.Y", Color.argb(255, 255, 127, 79));
        myMap.put("HZ.A", Color.argb(255, 63, 104, 224));
        myMap.put("FA.S", Color.argb(255, 196, 198, 0));
        myMap.put("TS.A", Color.argb(255, 255, 104, 181));
        myMap.put("HU.S", Color.argb(255, 237, 232, 170));
        myMap.put("EC.A", Color.argb(255, 0, 0, 255));
        myMap.put("HI.W", Color.argb(255, 204, 91, 91));
        myMap.put("FG.Y", Color.argb(255, 112, 127, 142));
        myMap.put("TR.W", Color.argb(255, 178, 33, 33));
        myMap.put("IS.W", Color.argb(255, 140, 0, 140));
        myMap.put("MS.W", Color.argb(255, 112, 127, 142));
        myMap.put("CF.A", Color.argb(255, 181, 255, 150));
        myMap.put("FL.W", Color.argb(255, 0, 255, 0));
        myMap.put("TI.W", Color.argb(255, 178, 33, 33));
        myMap.put("TY.W", Color.argb(255, 219, 19, 61));
        myMap.put("WI.Y", Color.argb(255, 209, 181, 140));
        myMap.put("LB.Y", Color.argb(255, 71, 209, 204));
        myMap.put("AS.Y", Color.argb(255, 127, 127, 127));
        myMap.put("SV.W", Color.argb(255, 255, 165, 0));
        myMap.put("HW.W", Color.argb(255, 216, 165, 33));
        myMap.put("LS.S", Color.argb(255, 107, 142, 35));
        myMap.put("HY.Y", Color.argb(255, 0, 255, 255));
        myMap.put("MA.W", Color.argb(255, 255, 165, 0));
        myMap.put("FF.S", Color.argb(255, 153, 204, 51));
        myMap.put("ZF.Y", Color.argb(255, 0, 127, 127));
        myMap.put("MS.Y", Color.argb(255, 135, 206, 234));
        myMap.put("BZ.A", Color.argb(255, 173, 255, 45));
        myMap.put("EH.A", Color.argb(255, 127, 0, 0));
        myMap.put("SE.A", Color.argb(255, 71, 61, 140));
        myMap.put("HF.A", Color.argb(255, 153, 51, 204));
        myMap.put("GL.A", Color.argb(255, 255, 191, 204));
        myMap.put("FZ.W", Color.argb(255, 0, 255, 255));
        myMap.put("FL.Y", Color.argb(255, 0, 255, 127));
        myMap.put("TO.A", Color.argb(255, 255, 255, 0));
        myMap.put("MH.W", Color.argb(255, 168, 168, 168));
        myMap.put("WW.Y", Color.argb(255, 122, 104, 237));
        myMap.put("FA.W", Color.argb(255, 127, 255, 0));
        myMap.put("EW.W", Color.argb(255, 255, 19, 147));
        myMap.put("HU.W", Color.argb(255, 219, 19, 61));
        myMap.put("CF.S", Color.argb(255, 188, 183, 107));
        myMap.put("UP.A", Color.argb(255, 188, 142, 142));
        myMap.put("LE.W", Color.argb(255, 0, 140, 140));
        myMap.put("AF.W", Color.argb(255, 168, 168, 168));
        myMap.put("AV.W", Color.argb(255, 30, 142, 255));
        myMap.put("LW.Y", Color.argb(255, 142, 237, 142));
        myMap.put("EN.W", Color.argb(255, 191, 191, 191));
        myMap.put("WC.W", Color.argb(255, 175, 196, 221));
        myMap.put("SM.Y", Color.argb(255, 173, 216, 229));
        myMap.put("WS.W", Color.argb(255, 255, 104, 181));
        myMap.put("MH.Y", Color.argb(255, 104, 104, 104));
        myMap.put("RH.W", Color.argb(255, 73, 0, 130));
        myMap.put("FA.Y", Color.argb(255, 173, 255, 45));
        myMap.put("SR.W", Color.argb(255, 147, 0, 211));
        myMap.put("HS.W", Color.argb(255, 137, 43, 226));
        myMap.put("FW.A", Color.argb(255, 255, 221, 173));
        myMap.put("LE.Y", Color.argb(255, 71, 209, 204));
        myMap.put("AF.Y", Color.argb(255, 104, 104, 104));
        myMap.put("LS.W", Color.argb(255, 38, 140, 33));
        myMap.put("FF.W", Color.argb(255, 140, 0, 0));
        myMap.put("ZR.Y", Color.argb(255, 216, 112, 214));
        myMap.put("EN.Y", Color.argb(255, 191, 191, 150));
        myMap.put("TS.W", Color.argb(255, 252, 99, 71));
        myMap.put("HZ.W", Color.argb(255, 0, 0, 255));
        myMap.put("WC.Y", Color.argb(255, 175, 237, 237));
        myMap.put("MF.Y", Color.argb(255, 112, 127, 142));
        myMap.put("EC.W", Color.argb(255, 137, 43, 226));
        myMap.put("BW.Y", Color.argb(255, 216, 191, 216));
        myMap.put("SP.W", Color.argb(255, 249, 127, 114));
        myMap.put("SB.Y", Color.argb(255, 102, 204, 170));
        myMap.put("HI.A", Color.argb(255, 255, 160, 122));
        myMap.put("BH.S", Color.argb(255, 0, 91, 255));
        myMap.put("TR.A", Color.argb(255, 239, 127, 127));
        myMap.put("CF.W", Color.argb(255, 33, 140, 33));
        myMap.put("NU.W", Color.argb(255, 255, 40, 45));
        myMap.put("LS.Y", Color.argb(255, 124, 252, 0));
        myMap.put("FF.Y", Color.argb(255, 0, 255, 127));
        myMap.put("FL.A", Color.argb(255, 45, 140, 86));
        myMap.put("SI.Y", Color.argb(255, 216, 165, 33));
        myMap.put("TI.A", Color.argb(255, 239, 127, 127));
        myMap.put("TS.Y", Color.argb(255, 209, 104, 30));
        myMap.put("TY.A", Color.argb(255, 255, 0, 255));
        myMap.put("RP.S", Color.argb(255, 63, 224, 209));
        myMap.put("EQ.W", Color.argb(255, 140, 68, 19));
        myMap.put("SV.A", Color.argb(255, 219, 112, 147));
        myMap.put("HW.A", Color.argb(255, 183, 135, 10));
        myMap.put("CD.W", Color.argb(255, 255, 181, 193));
        myMap.put("BZ.W", Color.argb(255, 255, 68, 0));
        myMap.put("CF.Y", Color.argb(255, 204, 255, 17));
        myMap.put("SE.W", Color.argb(255, 73, 0, 130));
        myMap.put("HF.W", Color.argb(255, 204, 91, 91));
        myMap.put("EH.W", Color.argb(255, 198, 20, 132));
        myMap.put("SU.W", Color.argb(255, 33, 140, 33));
        myMap.put("GL.W", Color.argb(255, 221, 160, 221));
        myMap.put("FZ.A", Color.argb(255, 63, 104, 224));
        myMap.put("SW.Y", Color.argb(255, 216, 112, 214));
        myMap.put("IP.W", Color.argb(255, 135, 206, 234));
        myMap.put("TO.W", Color.argb(255, 255, 0, 0));
        myMap.put("BS.Y", Color.argb(255, 173, 216, 229));
        myMap.put("FA.A", Color.argb(255, 196, 255, 0));
        myMap.put("HY.S", Color.argb(255, 142, 237, 142));
        myMap.put("HM.W", Color.argb(255, 244, 114, 252));
        myMap.put("SN.Y", Color.argb(255, 63, 104, 224));
        myMap.put("SP.S", Color.argb(255, 255, 228, 181));

        // Wraps the map as read-only, so put or remove on alertColors throws
        // UnsupportedOperationException. The backing HashMap is never reachable outside this
        // block.
        alertColors = Collections.unmodifiableMap(myMap);
    }

    /**
     * Keys TD, TS and H1 to H5 each map to a color built with Color.rgb, which sets alpha to 255
     * like the argb calls above.
     */
    public static final Map<String, Integer> hurricaneColors;

    static {
        HashMap<String, Integer> hurricaneMap = new HashMap<>();
        hurricaneMap.put("TD", Color.rgb(30, 151, 187));
        hurricaneMap.put("TS", Color.rgb(242, 242, 242));
        hurricaneMap.put("H1", Color.rgb(255, 253, 78));
        hurricaneMap.put("H2", Color.rgb(253, 127, 35));
        hurricaneMap.put("H3", Color.rgb(252, 62, 66));
        hurricaneMap.put("H4", Color.rgb(247, 84, 252));
        hurricaneMap.put("H5", Color.rgb(77, 28, 160));
        hurricaneColors = Collections.unmodifiableMap(hurricaneMap);
    }

    /**
     * Keyed by integer levels 0 to 5 plus -1. Any other level gets null from get, and unboxing
     * that null into an int throws NullPointerException.
     */
    public static final Map<Integer, Integer> hazardColors;

    static {
        HashMap<Integer, Integer> hazardsMap = new HashMap<>();
        hazardsMap.put(5, Color.rgb(153, 102, 51));
        hazardsMap.put(0, Color.rgb(128, 0, 128));
        hazardsMap.put(4, Color.rgb(255, 0, 0));
        hazardsMap.put(3, Color.rgb(0, 0, 255));
        hazardsMap.put(1, Color.rgb(255, 0, 255));
        hazardsMap.put(2, Color.rgb(255, 128, 0));
        // The -1 key holds the plain int -1 instead of a Color.rgb result; read as an ARGB int,
        // every one of its 32 bits is set.
        hazardsMap.put(-1, -1);
        hazardColors = Collections.unmodifiableMap(hazardsMap);
    }

    /**
     * Keys are exact, case-sensitive labels such as Tornado High or NWS Hail, so a label that
     * differs in spacing or case gets null.
     */
    public static final Map<String, Integer> vectorColors;

    static {
        HashMap<String, Integer> vectorMap = new HashMap<>();
        vectorMap.put("Tornado High", Color.rgb(253,0,1));
        vectorMap.put("Tornado Low", Color.rgb(127,0,1));
        vectorMap.put("High winds", Color.rgb(254,153,0));
        vectorMap.put("Extreme Hail", Color.rgb(0,0,126));
        vectorMap.put("Hail", Color.rgb(0,0,254));
        vectorMap.put("TVS", Color.rgb(255,1,132));
        vectorMap.put("MESO", Color.rgb(142,0,255));
        vectorMap.put("Severe Hail", Color.rgb(12,8,117));
        vectorMap.put("NWS Hail", Color.rgb(45,164,254));
        vectorMap.put("Storm", Color.rgb(135,135,135));
        // The table is read-only like the others, and a label that is not listed returns null.
        vectorColors = Collections.unmodifiableMap(vectorMap);
    }

    /**
     * Looks up a drawable id by its resource name through reflection.
     *
     * @param name Drawable resource name.
     * @return Drawable id, or -1 if no such drawable exists.
     */
    public static int getDrawableIdByName(String name) {
        try {
            // Reads the static int field of the generated R.drawable class whose name equals the
            // argument. A name with no such field throws NoSuchFieldException, and a null name
            // throws NullPointerException; both are caught below.
            Field field = R.drawable.class.getDeclaredField(name);
            // The field is static, so getInt ignores the object passed to it, and the Field itself
            // serves as that argument.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks a failed lookup; the callers in this class test for it and substitute a
            // default drawable.
            return -1;
        }
    }

    /**
     * Gets the drawable id of the AirRep background image.
     *
     * @return Background image id.
     */
    public static int getBaseAirRepImageId() {
        return R.drawable.report_base;
    }

    /**
     * Gets the drawable id of the buoy image.
     *
     * @return Buoy image id.
     */
    public static int getBuoyImageId() {
        return R.drawable.buoy;
    }

    /**
     * Gets the drawable id of the compass image.
     *
     * @return Compass image id.
     */
    public static int getCompassImageId() {
        return R.drawable.compass;
    }

    /**
     * Gets the drawable id of the condition icon.
     *
     * @param id Weather condition XXX (for example 9000).
     * @param isDayTime Day or night icon image.
     * @return Condition image.
     */
    public static int getConditionImageId(String id, boolean isDayTime) {
        // A null or empty id falls back to 9000, the same condition used for the final fallback
        // below.
        if (TextUtils.isEmpty(id)) {
            id = "9000";
        }
        // The drawable name is the prefix condition_ plus the id, so 9001 becomes condition_9001.
        String imageId = "condition_" + id;
        // At night, only the six ids listed get a _night suffix; every other id uses the same name
        // day and night. For example, id 2023 with isDayTime false tries condition_2023_night,
        // while id 1000 at night tries condition_1000.
        if (!isDayTime) {
            if (TextUtils.equals(id, "9000")
                    || TextUtils.equals(id, "9001")
                    || TextUtils.equals(id, "9002")
                    || TextUtils.equals(id, "9003")
                    || TextUtils.equals(id, "0003")
                    || TextUtils.equals(id, "2023")) {
                imageId += "_night";
            }
        }

        // Starts at 0 so that if the lookup throws an Error, the check below still sees 0 and
        // chooses the default.
        int drawable = 0;
        // getDrawableIdByName already turns any Exception into -1, so the catch here matters for
        // an Error raised during the reflective lookup.
        try {
            drawable = getDrawableIdByName(imageId);
        } catch (Exception | Error ignored) {
        }

        // Both 0 and -1 mean no drawable was found. A name missing from R.drawable therefore
        // yields condition_9000 by day or condition_9000_night by night.
        if (drawable == 0 || drawable == -1) {
            drawable = isDayTime ? R.drawable.condition_9000 : R.drawable.condition_9000_night;
        }
        return drawable;
    }

    /**
     * Gets the drawable id of the follow image.
     *
     * @return Follow image id.
     */
    public static int getFollowImageId() {
        return R.drawable.follow;
    }

    /**
     * Gets the drawable id of the hunter airplane image.
     *
     * @return Hunter airplane image id.
     */
    public static int getHunterAirplaneImageId() {
        return R.drawable.hunter_airplane;
    }

    /**
     * Gets the drawable id of the hunter circles image.
     *
     * @return Hunter circles image id.
     */
    public static int getHunterCirclesImageId() {
        return R.drawable.hunter_circles;
    }

    /**
     * Gets the drawable id of the icing of the Airrep
     *
     * @return tht icing image with the appropriate icing report value.
     */
    public static int getIcingAirRepImageId(int i) {
        // Codes -1 to 9 each select an icing image. The values -1, 0, 1 and 8 all give ice_neg,
        // and any value outside -1 to 9 reaches default, which also gives ice_neg.
        switch (i) {
            case -1:
                return R.drawable.ice_neg;
            case 0:
                return R.drawable.ice_neg;
            case 1:
                return R.drawable.ice_neg;
            case 2:
                return R.drawable.ice_trc;
            case 3:
                return R.drawable.ice_trc_lgt;
            case 4:
                return R.drawable.ice_lgt;
            case 5:
                return R.drawable.ice_lgt_mod;
            case 6:
                return R.drawable.ice_mod;
            case 7:
                return R.drawable.ice_mod_sev;
            case 8:
                return R.drawable.ice_neg;
            case 9:
                return R.drawable.ice_sev;
            default:
                return R.drawable.ice_neg;
        }
    }

    /**
     * Gets the drawable id of the Local Storm Report icon of the info bubble according to
     * status.
     *
     * @param s The type of the LSR.
     * @return Icon image id.
     */
    public static int getLSRInfoImageId(String s) {
        int imageID;
        // A switch on a String compares with equals, so matching is exact and case-sensitive. A
        // null s throws NullPointerException before any case is tried. Unrelated types can share
        // an icon: LIGHTNING, HURRICANE and TSTM WND GST all give lsr_storm.
        switch (s) {
            case "TORNADO":
                imageID = R.drawable.lsr_tornado;
                break;
            case "TSTM WND DMG":
            case "TSTM WND GST":
            case "HIGH SUST WINDS":
            case "MARINE TSTM WIND":
                imageID = R.drawable.lsr_storm;
                break;
            case "NON-TSTORM WND GST":
            case "NON-TSTM WND DMG":
            case "EXTR WIND CHILL":
                imageID = R.drawable.lsr_wind;
                break;
            case "LIGHTNING":
                imageID = R.drawable.lsr_storm;
                break;
            case "HAIL":
                imageID = R.drawable.lsr_hail;
                break;
            case "FLASH FLOOD":
            case "FLOOD":
            case "LAKESHORE FLOOD":
                imageID = R.drawable.lsr_water;
                break;
            case "HEAVY RAIN":
                imageID = R.drawable.lsr_rain;
                break;
            case "ICE STORM":
            case "BLIZZARD":
            case "SNOW":
            case "HEAVY SNOW":
            case "FREEZING RAIN":
            case "SLEET":
            case "AVALANCHE":
                imageID = R.drawable.lsr_snow;
                break;

            case "HURRICANE":
            case "STORM SURGE":
            case "DOWNBURST":
            case "FUNNEL CLOUD":
            case "TROPICAL STORM":
            case "DUST STORM":
            case "TSUNAMI":
            case "WATER SPOUT":
            case "MARINE HAIL":
                imageID = R.drawable.lsr_storm;
                break;

            case "EXCESSIVE HEAT":
            case "EXTREME COLD":
            case "FREEZE":
            case "VOLCANIC ASHFALL":
            case "DENSE FOG":
            case "DROUGHT":
            case "WILDFIRE":
                imageID = R.drawable.lsr_air;
                break;
            case "DEBRIS FLOW":
            case "SNEAKER WAVE":
            case "COASTAL FLOOD":
            case "SEICHE":
            case "HIGH ASTR TIDES":
            case "RIP CURRENTS":
            case "HIGH SURF":
                imageID = R.drawable.lsr_water;
                break;
            // Any type not listed, including a lowercase spelling of a listed one, gets the
            // generic lsr_air icon.
            default:
                imageID = R.drawable.lsr_air;
                break;
        }
        return imageID;
    }

    /**
     * Gets the drawable id of the Local Storm Report icon of the map according to
     * status.
     *
     * @param s The type of the LSR.
     * @return Icon image id.
     */
    public static int getLSRMapImageId(String s) {
        int imageID;
        // Uses the same grouping as getLSRInfoImageId but returns the _sm drawables. The bubble
        // icon and the map icon for a type match only while both switches list that type in the
        // same group.
        switch (s) {
            case "TORNADO":
                imageID = R.drawable.lsr_tornado_sm;
                break;
            case "TSTM WND DMG":
            case "TSTM WND GST":
            case "HIGH SUST WINDS":
            case "MARINE TSTM WIND":
                imageID = R.drawable.lsr_storm_sm;
                break;
            case "NON-TSTORM WND GST":
            case "NON-TSTM WND DMG":
            case "EXTR WIND CHILL":
                imageID = R.drawable.lsr_wind_sm;
                break;
            case "LIGHTNING":
                imageID = R.drawable.lsr_storm_sm;
                break;
            case "HAIL":
                imageID = R.drawable.lsr_hail_sm;
                break;
            case "FLASH FLOOD":
            case "FLOOD":
            case "LAKESHORE FLOOD":
                imageID = R.drawable.lsr_water_sm;
                break;
            case "HEAVY RAIN":
                imageID = R.drawable.lsr_rain_sm;
                break;
            case "ICE STORM":
            case "BLIZZARD":
            case "SNOW":
            case "HEAVY SNOW":
            case "FREEZING RAIN":
            case "SLEET":
            case "AVALANCHE":
                imageID = R.drawable.lsr_snow_sm;
                break;
            case "HURRICANE":
            case "STORM SURGE":
            case "DOWNBURST":
            case "FUNNEL CLOUD":
            case "TROPICAL STORM":
            case "DUST STORM":
            case "TSUNAMI":
            case "WATER SPOUT":
            case "MARINE HAIL":
                imageID = R.drawable.lsr_storm_sm;
                break;
            case "EXCESSIVE HEAT":
            case "EXTREME COLD":
            case "FREEZE":
            case "VOLCANIC ASHFALL":
            case "DENSE FOG":
            case "DROUGHT":
            case "WILDFIRE":
                imageID = R.drawable.lsr_air_sm;
                break;
            case "DEBRIS FLOW":
            case "SNEAKER WAVE":
            case "COASTAL FLOOD":
            case "SEICHE":
            case "HIGH ASTR TIDES":
            case "RIP CURRENTS":
            case "HIGH SURF":
                imageID = R.drawable.lsr_water_sm;
                break;
            // Unlisted types fall back to lsr_air_sm, the counterpart of lsr_air in the
            // info-bubble method.
            default:
                imageID = R.drawable.lsr_air_sm;
                break;
        }
        return imageID;
    }

    /**
     * Gets the drawable id of the negative lightning strike image.
     *
     * @return Negative lightning strike image id.
     */
    public static int getNegativeLightningStrikeImageId() {
        return R.drawable.negative_strike;
    }

    /**
     * Gets the drawable id of the positive lightning strike image.
     *
     * @return Positive lightning strike image id.
     */
    public static int getPositiveLightningStrikeImageId() {
        return R.drawable.positive_strike;
    }

    /**
     * Gets the drawable id of the lower symbol of the shear marker.
     *
     * @return Lower shear marker image id.
     */
    public static int getSheerMarkerLowerImageId() {
        return R.drawable.shear_marker_lower;
    }

    /**
     * Gets the drawable id of the upper symbol of the shear marker.
     *
     * @return Upper shear marker image id.
     */
    public static int getSheerMarkerUpperImageId() {
        return R.drawable.shear_marker_upper;
    }

    /**
     * Gets the drawable id of the ship image.
     *
     * @return Ship image id.
     */
    public static int getShipImageId() {
        return R.drawable.ship;
    }

    /**
     * Gets the drawable id of the base image for a tropical storm type.
     *
     * @param s The type of the storm.
     * @return TD base image of storm.
     */
    public static int getTropicalBaseImageId(final String s) {
        // Appends _base and then lowercases, so TS becomes ts_base and H3 becomes h3_base. A null
        // s becomes null_base through string concatenation rather than throwing.
        String result = (s + "_base").toLowerCase();

        try {
            int drawable = getDrawableIdByName(result);
            // A result of -1 from getDrawableIdByName means no drawable has that name, so control
            // drops through to the TD default.
            if (drawable != -1) {
                return drawable;
            }
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }
        // This default covers unknown types and a null s.
        return R.drawable.td_base;
    }


    /**
     * Gets the drawable id of the image for a tropical storm type.
     *
     * @param s The type of the storm.
     * @return TD image of storm.
     */
    public static int getTropicalFanImageId(final String s) {
        // Concatenating with an empty string turns a null s into the text null, so toLowerCase
        // never runs on a null reference; H3 becomes h3.
        String result = ("" + s).toLowerCase();
        try {
            int drawable = getDrawableIdByName(result);
            if (drawable != -1) {
                return drawable;
            }
        } catch (android.content.res.Resources.NotFoundException ignored) {
        }

        // This fallback applies when no drawable is named after the lowercased type.
        return R.drawable.td;
    }

    /**
     * Gets the drawable id of the Type of Turbulence for AirRep.
     *
     * @param i The type of Turbulence for the AirRep.
     * @return Turbulence image.
     */
    public static int getTurbulenceAirRepImageId(int i) {
        // Codes -1 to 8 each select a turbulence image. The values -1, 0 and 7 all give turb_neg,
        // and any value outside -1 to 8 reaches default, which also gives turb_neg.
        switch (i) {
            case -1:
                return R.drawable.turb_neg;
            case 0:
                return R.drawable.turb_neg;
            case 1:
                return R.drawable.turb_smth_lgt;
            case 2:
                return R.drawable.turb_lgt;
            case 3:
                return R.drawable.turb_lgt_mod;
            case 4:
                return R.drawable.turb_mod;
            case 5:
                return R.drawable.turb_mod_sev;
            case 6:
                return R.drawable.turb_sev;
            case 7:
                return R.drawable.turb_neg;
            case 8:
                return R.drawable.turb_extm;
            default:
                return R.drawable.turb_neg;
        }
    }
}
