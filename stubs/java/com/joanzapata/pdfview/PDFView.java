// Stand-in for android-pdfview's PDFView (not served by any reachable registry): a plain View that
// checks and counts the pages of a PDF file but renders nothing.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** A page object's type entry; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE_TYPE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Throws FileNotFoundException when the file does not exist. */
    public Configurator fromFile(File file) {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + " does not exist.");
        }
        return new Configurator(file);
    }

    public class Configurator {

        private final File mFile;
        private OnLoadCompleteListener mOnLoadCompleteListener;

        private Configurator(File file) {
            mFile = file;
        }

        /** The minimap and swipe settings have no effect: nothing is rendered. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            mOnLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * Reads the file now: one that starts with "%PDF" reports loadComplete with its page count
         * (at least 1), anything else or a read error reports loadFailed.
         */
        public void load() {
            String content;
            try {
                content = new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                content = "";
            }
            if (!content.startsWith("%PDF")) {
                if (mOnLoadCompleteListener != null) {
                    mOnLoadCompleteListener.loadFailed();
                }
                return;
            }
            int pages = 0;
            Matcher matcher = PAGE_TYPE.matcher(content);
            while (matcher.find()) {
                pages++;
            }
            if (mOnLoadCompleteListener != null) {
                mOnLoadCompleteListener.loadComplete(Math.max(1, pages));
            }
        }
    }
}
