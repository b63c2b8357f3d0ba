/*
 * Opens a PDF path or URL. It first tries any installed app that handles ACTION_VIEW for
 * application/pdf, and falls back to the in-app ViewerActivity only when that attempt reports
 * false. Both steps do nothing when the context is null or the path is empty.
 */
package com.pingan.tradeplatform.document;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.tradeplatform.document.viewer.ViewerActivity;
import com.pingan.tradeplatform.utils.LogWrapper;

/**
 * pdf开启类。
 *
 */
public class DocumentFunc {

    /**
     * intent type string.
     */
    private static final String INTENT_TYPE_PDF = "application/pdf";

    /**
     * 显示pdf文档。
     */
    public static void displayPdf(Context context, String pdfPath) {
        // 先尝试系统pdf应用, 失败时使用内部查看器.
        if (!startExternalPdfApplication(context, pdfPath)) {
            // Also reached for a null context or empty path. In that case the internal step only
            // logs a warning and returns.
            startInternalPdfApplication(context, pdfPath);
        }
    }

    /**
     * 内部应用打开。
     */
    private static void startInternalPdfApplication(Context context, String pdfPath) {
        // Guards the fallback step, which has no exception handling of its own.
        if (context == null || TextUtils.isEmpty(pdfPath)) {
            LogWrapper.w("the pdf url is empty.");
            return;
        }
        Uri pdfUri = Uri.parse(pdfPath);
        Intent intent = new Intent(context, ViewerActivity.class);
        intent.setDataAndType(pdfUri, INTENT_TYPE_PDF);
        // An explicit intent to ViewerActivity, carrying the parsed Uri with the PDF type.
        context.startActivity(intent);
    }

    /**
     * 系统pdf应用打开。
     */
    private static boolean startExternalPdfApplication(Context context, String pdfPath) {
        boolean result = false;
        if (context != null && !TextUtils.isEmpty(pdfPath)) {
            Uri pdfUri = Uri.parse(pdfPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(pdfUri, INTENT_TYPE_PDF);
            try {
                context.startActivity(intent);
                // Set only when startActivity returns. ActivityNotFoundException leaves it false,
                // while any other exception propagates to the caller.
                result = true;
            } catch (ActivityNotFoundException exception) {
                // 没有可用的系统pdf应用
            }
        }
        // false also covers a null context or an empty path.
        return result;
    }
}
