// Stand-in for android-pdfview's FileNotFoundException (not served by any reachable registry):
// thrown by PDFView.fromFile for a missing file.
package com.joanzapata.pdfview.exception;

public class FileNotFoundException extends RuntimeException {

    public FileNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
