/*
 * Shared string names for Intent extras (KEY_*) and broadcast or result actions (ACTION_*), so the
 * sending and receiving screens agree. The string values, not the constant names, are what gets
 * matched.
 */
package com.pingan.tradeplatform.constants;

public class IntentKey {

    public static final String KEY_FLAG = "flag";

    public static final String KEY_SELECTED = "detail";

    public static final String KEY_MODIFY_PASSWORD_TYPE = "modify_password_type";

    public static final String ACTION_WEB_DID_DRAG_SORT = "web_did_drag_sort";

    public static final String KEY_STRING_ARRAY = "string_array";

    public static final String KEY_STRING_ARRAY2 = "string_array2";

    public static final String ACTION_SKIP_SET_GESTURE_LOCK = "skip_set_getsure_lock";

    public static final String ACTION_DID_SET_GESTURE_LOCK = "did_set_getsure_lock";

    public static final String ACTION_DID_CHECK_GESTURE_LOCK = "did_check_getsure_lock";

    public static final String KEY_CAN_SKIP = "can_skip";

    public static final String KEY_CAN_BACK = "can_back";

}
