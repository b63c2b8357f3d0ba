// Stand-in for android-pdfview's OnLoadCompleteListener, with the loadFailed() the app's viewer
// overrides.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);

    void loadFailed();
}
