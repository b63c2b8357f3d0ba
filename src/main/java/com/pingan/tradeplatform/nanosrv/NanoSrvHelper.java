package com.pingan.tradeplatform.nanosrv;

import android.content.Context;
import android.content.res.AssetManager;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.utils.LogWrapper;

import java.io.IOException;
import java.io.InputStream;

public class NanoSrvHelper {

	private static final InnerNanoSrv SRV = new InnerNanoSrv("127.0.0.1", 60080);
	
	private static AssetManager ASSET_MANAGER = null;

	private NanoSrvHelper() {
		super();
	}

	public static void startHttpSrv(Context context) {
		if (ASSET_MANAGER == null) {
			ASSET_MANAGER = PATPAppl.getSharedApp().getAssets();
		}
		try {
			// A second call does nothing because InnerNanoSrv.start checks its active flag. An
			// IOException, for example from a busy port, is only logged.
			SRV.start();
		} catch (IOException e) {
			LogWrapper.w(e.getMessage(), e);
		}
	}

	public static void stopHttpSrv() {
		SRV.stop();
	}

	public static InputStream getAssetFile(String file, int mode) throws IOException {
		if (ASSET_MANAGER == null) {
			ASSET_MANAGER = PATPAppl.getSharedApp().getAssets();
		}
		return ASSET_MANAGER.open(file, mode);
	}

}
