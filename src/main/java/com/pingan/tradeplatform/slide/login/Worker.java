/*
 * Parses a login response object into a Worker holding a flag, a gesture-lock string and a
 * gesture-lock state. It also holds two enums that turn integer codes into named states. Unknown
 * codes fall back to a default: CLOSED for the gesture type and NORMAL for the flag.
 */
package com.pingan.tradeplatform.slide.login;

import org.json.JSONObject;

public class Worker
{
    public int flag;
    public String gestureLock;
    public GestureType gestureLockType;

    /**
     * A null object yields a Worker with default fields (flag 0 and null strings and type).
     * Otherwise optInt and optString fill in defaults for missing keys, so a missing
     * "mpasswordType" reads as 0, which maps to CLOSED.
     */
    static Worker fromJsonObject(JSONObject jsonObject)
    {
        Worker worker = new Worker();
        if (jsonObject != null)
        {
            worker.flag = jsonObject.optInt("flag");
            worker.gestureLock = jsonObject.optString("mpassword");
            worker.gestureLockType = GestureType
                    .build(jsonObject.optInt("mpasswordType"));
            return worker;
        }
        return worker;
    }

    private Worker()
    {

    }

    public enum GestureType
    {
        OPEN, CLOSED;

        public static GestureType build(int type)
        {
            switch (type)
            {
                case 0:
                return CLOSED;
                case 1:
                return OPEN;
                default:
                return CLOSED;
            }
        }
    }

    public enum FLAG
    {
        NORMAL,
        RESET_NAME_PASSWORD,
        RESET_PASSWORD,
        NEW_DEVICE;

        /**
         * Code 2 has no case, so it falls to the default NORMAL, just like any other unmatched
         * value.
         */
        public static FLAG build(int flag)
        {
            switch (flag)
            {
                case 0:
                return NORMAL;
                case 1:
                return RESET_PASSWORD;
                case 3:
                return RESET_NAME_PASSWORD;
                case 4:
                return NEW_DEVICE;
                default:
                return NORMAL;
            }
        }
    }

}
