/*
 * Shows a PDF passed in the launching intent. When the intent's type is the PDF MIME type, its
 * data URI goes to ConnectionFuc, which fetches the file in the background and reports back
 * through the ConnectionFucListener methods. A finished download, or the user's choice to view a
 * copy already on the device, leads to displayDocument, which loads the local path into a PDFView
 * placed inside mContainer. A loading overlay is shown while fetching and hidden once rendering
 * ends or fails; a download or render failure closes the Activity. mCurrentType must be set by
 * loadDocument before any display, and onDestroy cleans up the loader.
 */
package com.pingan.tradeplatform.document.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.document.func.ConnectionFuc;

import java.io.File;

public class ViewerActivity extends Activity implements ConnectionFuc.ConnectionFucListener {

    private ConnectionFuc mConnectionFuc;
    private RelativeLayout mContainer;
    /**
     * Set by loadDocument from the intent's MIME type; displayDocument shows nothing unless it is
     * PDF.
     */
    private DocumentType mCurrentType;
    /**
     * Created once in loadPdf and also stored as mContainer's tag; it stays null if no PDF load
     * was ever started, and displayDocument then does nothing.
     */
    private PDFView mPdfView;

    private LinearLayout mLoadingLayout;
    private TextView mLoadingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        mContainer = (RelativeLayout) findViewById(R.id.fl_viewer);
        mLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        mLoadingTextView = (TextView) findViewById(R.id.tv_loading);
        mConnectionFuc = new ConnectionFuc(this);
        loadDocument();
    }

    @Override
    protected void onDestroy() {
        // Releases the background loader before the Activity goes away.
        mConnectionFuc.clean();
        super.onDestroy();
    }

    @Override
    public void connectionDidLoadFile(ConnectionFuc fuc, String localPath) {
    	displayDocument(localPath);
    }

    /**
     * Called when the file is already on the device. The dialog cannot be cancelled, so the user
     * must either view the existing copy or delete it and start the download again.
     */
    @Override
    public void connectionDidFoundHasLoaded(ConnectionFuc fuc, final String localPath) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setCancelable(false);
    	builder.setMessage("手机内已存在该文件.");
    	builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				displayDocument(localPath);
			}
    		
    	});
    	builder.setNegativeButton("重新下载", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				File localFile = new File(localPath);
				// Reloads only when the file exists and its deletion succeeds. Otherwise,
				// including when the file is already gone, a toast shows the path and no reload
				// starts.
				if(localFile.exists() && localFile.delete()){
					loadDocument();
				}else{
					showToast("删除已存在的文件失败.文件路径:" + localPath);
				}
			}
    		
    	});
    	builder.create().show();
    }

    /**
     * Only the size is shown, with a K suffix; for example, size 512 formats loading_file with
     * "512K". The progress value is not used.
     */
    @Override
	public void connectionDidLoadProgress(ConnectionFuc fuc, int progress, long size) {
		mLoadingTextView.setText(getResources().getString(R.string.loading_file, size+"K"));
	}

	/**
	 * A failed download ends the viewer after showing the message.
	 */
	@Override
    public void connectionDidLoadFailed(ConnectionFuc fuc, String msg) {
        mLoadingLayout.setVisibility(View.GONE);
        showToast(msg);
        finish();
    }

    private void displayDocument(String localPath) {
        if (mCurrentType == DocumentType.PDF) {
            if (mPdfView != null) {
            	PDFView.Configurator configurator;
            	try{
            		configurator = mPdfView.fromFile(new File(localPath));
            	}catch(FileNotFoundException e){
            		showToast("未找到文件:" + localPath);
            		return;
            	}
                configurator.showMinimap(false);
                configurator.enableSwipe(true);
                configurator.swipeVertical(true);
                // The loading overlay is hidden whatever the outcome, and a render failure also
                // closes the Activity.
                configurator.onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                       mLoadingLayout.setVisibility(View.GONE);
                    }

					@Override
					public void loadFailed() {
						mLoadingLayout.setVisibility(View.GONE);
						showToast("加载PDF失败, 请检查文件是否完整.");
						finish();
					}

                });
                configurator.load();
            }
        }
    }

    private void loadDocument() {
        Intent intent = getIntent();
        if (null != intent) {
            String intentType = intent.getType();
            // Only an intent whose type equals "application/pdf" exactly starts a load; any other
            // type leaves nothing loaded.
            if (DocumentType.PDF.value().equals(intentType)) {
                mCurrentType = DocumentType.PDF;
                loadPdf(intent.getData());
            }
        }
    }

    private void loadPdf(Uri fileUri) {
        if (null == fileUri) {
            return;
        } else {
            // The container's tag marks that the PDFView was already added, so a reload after
            // deleting the file reuses it instead of stacking a second view.
            if (null == mContainer.getTag()) {
                mPdfView = new PDFView(this, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mPdfView.setLayoutParams(layoutParams);
                // Index 0 makes the PDFView the container's first child, so its other children
                // draw above it.
                mContainer.addView(mPdfView, 0);
                mContainer.setTag(mPdfView);
            }
            mLoadingLayout.setVisibility(View.VISIBLE);
            // Shows the loading text with an empty size until the first progress callback arrives.
            mLoadingTextView.setText(getResources().getString(R.string.loading_file, ""));
            mConnectionFuc.loadFileInBackThread(fileUri);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(ViewerActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
