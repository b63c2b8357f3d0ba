// Stand-in for the secure keyboard SDK's native library SAKbdJniLib (not served by any reachable
// registry): plain Java, no real cryptography, draws nothing.
package com.sa.isecurity.plugin;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyboards of one name share their typed text and handle within the process, so the field of that
 * name reads what its keyboard typed. Keys sit in a plain grid over the keyboard view, 10 columns
 * by 4 rows: digits, then a to z, then two delete keys and two done keys.
 */
public class SAKbdJniLib {

    private static final String KEYS = "1234567890" + "abcdefghij" + "klmnopqrst" + "uvwxyz\b\b\n\n";
    private static final int COLUMNS = 10;
    private static final int ROWS = 4;

    private static final Map<String, StringBuilder> TEXTS = new HashMap<>();
    private static final Map<String, Integer> HANDLES = new HashMap<>();

    public final String kbd_name;
    public final int kbd_handle;

    private final StringBuilder mPlaintext;
    private volatile int mSurfaceWidth;
    private volatile int mSurfaceHeight;

    public SAKbdJniLib(String name) {
        kbd_name = name;
        if (!HANDLES.containsKey(name)) {
            HANDLES.put(name, HANDLES.size() + 1);
            TEXTS.put(name, new StringBuilder());
        }
        kbd_handle = HANDLES.get(name);
        mPlaintext = TEXTS.get(name);
    }

    public int getNativeHandle() {
        return kbd_handle;
    }

    public void setKbdType(short kbdType) {
    }

    public int getPlaitextLen() {
        return mPlaintext.length();
    }

    String getPlaintext() {
        return mPlaintext.toString();
    }

    void setPlaintext(String plaintext) {
        mPlaintext.setLength(0);
        mPlaintext.append(plaintext);
    }

    /**
     * Acts on the release of a key: returns 0 after typing or deleting a character, 1 for done
     * (the keyboard closes), and -1 for anything else.
     */
    public int touchEvent(int action, float x, float y) {
        if (action != MotionEvent.ACTION_UP) {
            return -1;
        }
        int width = mSurfaceWidth;
        int height = mSurfaceHeight;
        if (width <= 0 || height <= 0) {
            // No surface yet: the keyboard view's size as SAKbdActivity sets it for the display.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.widthPixels < dm.heightPixels ? (dm.heightPixels / 11) * 5 : (dm.heightPixels / 8) * 4;
        }
        int column = (int) (x * COLUMNS / width);
        int row = (int) (y * ROWS / height);
        if (x < 0 || y < 0 || column >= COLUMNS || row >= ROWS) {
            return -1;
        }
        char key = KEYS.charAt(row * COLUMNS + column);
        if (key == '\n') {
            return 1;
        }
        if (key != '\b') {
            mPlaintext.append(key);
        } else if (mPlaintext.length() > 0) {
            mPlaintext.setLength(mPlaintext.length() - 1);
        }
        return 0;
    }

    public void setSurfaceCreated() {
    }

    public void setSurfaceChanged(int width, int height, int vertical) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void setDrawFrame() {
    }
}
