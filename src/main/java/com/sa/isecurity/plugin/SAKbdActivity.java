/*
 * Shows a full-screen keyboard whose window is marked FLAG_SECURE, built from an OpenGL surface
 * and an optional text row. The surface's drawing and touch handling go to a native backend
 * object, and the text row shows one mask character for each character the backend holds. Launch
 * extras choose the mask, vibration, keyboard type and text-row visibility, and the screen's shape
 * sets the keyboard height. The backend's touch return codes drive vibration, closing and update
 * broadcasts, all keyed on the backend's handle. A receiver lets the caller close the keyboard,
 * and activity_flag guards every close path so close notices go out at most once.
 */
package com.sa.isecurity.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SAKbdActivity extends Activity {

	/**
	 * Action prefixes, each suffixed with "_" plus the backend's kbd_handle, so a keyboard
	 * instance only hears its own commands (SAKBD) and its caller only hears that instance's
	 * updates (SAET).
	 */
	private String SAKBD_RECEIVED = "SAKBD.ACTION_EDIT.HANDLE";
	private String SAET_RECEIVED = "SAET.ACTION_EDIT.HANDLE";
	private Context sakbdContext;

	private SAEditTextNoKBD saEditText;
	private SAKbdJniLib sakbd;
	private Vibrator vibrator;
	private int phoneWidth;
	private int phoneHeight;

	private int vertical;

	private LinearLayout rootLayout;
	private LinearLayout topLayout;
	private LinearLayout btmLayout;
	private GLSurfaceView kbdView;
	private boolean vibrator_flag;
	/**
	 * softkbdType 2 gives a shorter portrait keyboard; in landscape any nonzero type is forced to
	 * 0 on the backend. softkbdView 0 hides the text row.
	 */
	private short softkbdType;
	private short softkbdView;
	private int kbdHeight;

	private String maskStr;

	/**
	 * Flag values for sendUpdateInfo. They share the int range with backend touch return codes, so
	 * a touch return of 1 also yields a CloseInfo broadcast.
	 */
	private final short SAKBD_ACTIVITY_CLOSE = 1;
	private final short SAKBD_ACTIVITY_OPEN = 2;
	private SAKbdReceiver commandReceiver;

	/**
	 * Stays true until the first close path runs; every close path checks and clears it.
	 */
	private boolean activity_flag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SECURE);

		sakbdContext = getApplicationContext();

		/*
		 * soft keyboard body
		 */
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.BOTTOM);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		this.setContentView(rootLayout);

		// get layout information from the launching intent
		Bundle extras = getIntent().getExtras();
		this.maskStr = extras.getString("maskStr");
		this.vibrator_flag = extras.getBoolean("kbdVibrator");// open or close
																// vibrator
		this.softkbdView = extras.getShort("softkbdView");
		this.softkbdType = extras.getShort("softkbdType");

		// Top layout includes the masked text field
		this.topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setBackgroundColor(Color.TRANSPARENT);

		// Bottom layout includes graphic keyboard
		this.btmLayout = new LinearLayout(this);
		btmLayout.setOrientation(LinearLayout.HORIZONTAL);
		btmLayout.setBackgroundColor(Color.TRANSPARENT);

		// get size of display screen
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.phoneWidth = dm.widthPixels;
		this.phoneHeight = dm.heightPixels;

		// Divides before multiplying, so the height is a whole multiple of the slice: a
		// 1920-pixel-tall portrait screen gives 174*5=870 (or 174*4=696 for type 2), and a
		// 1080-pixel-tall landscape screen gives 135*4=540.
		if (phoneWidth < phoneHeight) {// vertical
			this.vertical = 1;
			// set height of graphic keyboard
			if (this.softkbdType == 2)
				kbdHeight = (phoneHeight / 11) * 4;
			else
				kbdHeight = (phoneHeight / 11) * 5;

			// INVISIBLE keeps the text row's space in the layout. The dim behind the keyboard is
			// alpha 10 without the row and alpha 120 (0x78) with it.
			if (this.softkbdView == 0) {// open or close topLayout
				topLayout.setVisibility(View.INVISIBLE);
				// set background color of keyboard
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			} else {
				topLayout.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundColor(Color.argb(0x78, 0, 0, 0));
			}
		} else {// horizontal
			// set height of graphic keyboard
			this.vertical = 0;
			if (this.softkbdView == 0) {// open or close topLayout
				topLayout.setVisibility(View.INVISIBLE);
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			} else {
				topLayout.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundColor(Color.argb(0x78, 0, 0, 0));
			}
			kbdHeight = (phoneHeight / 8) * 4;
		}

		saEditText = new SAEditTextNoKBD(this);
		saEditText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		saEditText.setSingleLine();
		saEditText.setTextColor(extras.getInt("textColor"));
		LinearLayout.LayoutParams lpET = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayout.addView(saEditText, lpET);
		topLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

		// add background of edit text
		saEditText.setBackgroundDrawable(getDrawableFromAssets(sakbdContext,
				"bg_input.png"));

		// On a finger lift, closes when y is at or above the keyboard top minus a margin of a
		// fifth of the keyboard height. With height 1920 and keyboard 870, the margin is 174, so y
		// ≤ 876 closes. finish() only schedules the close, so both broadcasts are still sent, and
		// the close notice carries flag 1 and the tap position.
		rootLayout.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {// up
					float border = kbdHeight / 5;
					if (!(event.getY() > phoneHeight - kbdHeight - border)) {
						if (activity_flag) {
							finish();
							sendCloseInfo(1, event.getX(), event.getY());
							sendUpdateInfo(SAKBD_ACTIVITY_CLOSE);
							activity_flag = false;
						}
					}
				}
				return true;
			}
		});

		// Create the native keyboard backend
		this.sakbd = new SAKbdJniLib(extras.getString("saEditTextName"));

		// In landscape the backend type is forced to 0, matching the single landscape height
		// below.
		if ((this.vertical == 0) && (this.softkbdType != 0))
			sakbd.setKbdType((short) 0);

		// Shows masks for any plaintext the backend already holds when the keyboard opens.
		this.setEditTextContent();

		this.kbdView = new GLSurfaceView(this);
		kbdView.setBackgroundDrawable(null);
		kbdView.setRenderer(kbdRenderer);
		kbdView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					// The backend sees the event before the near-edge check, so edge touches still
					// reach it. Return -1 means ignore: no vibration, no broadcast. 1 means close,
					// 0x80001 triggers the monitoring warning, and any other value is broadcast as
					// UpdateInfo. Both early returns skip the text refresh below.
					int retval = sakbd.touchEvent(event.getAction(),
							event.getX(), event.getY());
					if ((event.getY() < 0.1) || (event.getX() < 0.1))
						return true;
					// give the vibration when the finger pressed the graphic
					// keyboard and the vibrator flag is open
					if (vibrator_flag && (retval != -1)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Vibrates for 80 ms only on a press, not on a move or a lift.
							vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(80);
						}
					}

					if (retval == -1)
						return true;
					else if ((retval == 1)) {// close graphic keyboard
						// For return 1, the sendUpdateInfo call below then sends CloseInfo,
						// because 1 equals SAKBD_ACTIVITY_CLOSE.
						if (activity_flag) {
							sendCloseInfo(0, 0, 0);
							finish();
							activity_flag = false;
						}
					}

					// warn the user that the keyboard is being monitored
					if (retval == 0x80001)
						Toast.makeText(
								sakbdContext,
								"提醒：安全输入键盘正被监控！",
								Toast.LENGTH_SHORT).show();

					sendUpdateInfo(retval);

				}
				// update the text of edit view after processing key event
				setEditTextContent();

				// The view is not clickable: the down event is consumed here so that the move and
				// up events that follow reach native code too.
				return true;
			}
		});
		// The keyboard view gets an explicit width and height; onConfigurationChanged replaces
		// these with new values.
		btmLayout.addView(kbdView, phoneWidth, kbdHeight);

		// Registered in onStart and unregistered in onDestroy.
		commandReceiver = new SAKbdReceiver();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.addView(topLayout, lp);
		rootLayout.addView(btmLayout, lp);
	}

	/**
	 * Repeats the onCreate sizing for the new display and applies the new height to the keyboard
	 * view. The backend type is not reset here, and the new orientation reaches the backend
	 * through onSurfaceChanged.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// get size of display
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.phoneWidth = dm.widthPixels;
		this.phoneHeight = dm.heightPixels;

		if (phoneWidth < phoneHeight) {
			// vertical
			this.vertical = 1;
			// set height of graphic keyboard
			if (this.softkbdType == 2)
				kbdHeight = (phoneHeight / 11) * 4;
			else
				kbdHeight = (phoneHeight / 11) * 5;

			// open or close topLayout
			if (this.softkbdView == 0) {
				topLayout.setVisibility(View.INVISIBLE);
				// set background color of keyboard
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			} else {
				topLayout.setVisibility(View.VISIBLE);
				rootLayout.setBackgroundColor(Color.argb(0x78, 0, 0, 0));
			}
		} else {
			// horizontal
			this.vertical = 0;
			// open or close topLayout, as at launch
			topLayout.setVisibility(this.softkbdView == 0 ? View.INVISIBLE : View.VISIBLE);
			rootLayout.setBackgroundColor(this.softkbdView == 0 ? Color.argb(10, 0, 0, 0) : Color.argb(0x78, 0, 0, 0));
			// set height of graphic keyboard, whatever the type, as at launch
			kbdHeight = (phoneHeight / 8) * 4;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				phoneWidth, kbdHeight);
		kbdView.setLayoutParams(lp);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Broadcast Receiver
		IntentFilter intentFilter = new IntentFilter();
		// The action must match the one the caller builds from the same handle, or close commands
		// never arrive.
		String receiverHandle = SAKBD_RECEIVED + "_" + sakbd.kbd_handle;
		intentFilter.addAction(receiverHandle);
		registerReceiver(commandReceiver, intentFilter);

		// if enter the debug mode, it will be checked
		if (Debug.isDebuggerConnected() == true) {
			Toast toast = Toast.makeText(getApplicationContext(),
					"提醒：检测到测试器！", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Forwards pause and resume to the GL view so its render thread stops and restarts with
		// the activity.
		kbdView.onPause();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		kbdView.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the keyboard in the same order as a tap outside it. Every key is consumed,
		// since true is returned for all key codes.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (activity_flag) {
				sendCloseInfo(0, 0, 0);
				sendUpdateInfo(SAKBD_ACTIVITY_CLOSE);
				activity_flag = false;
				finish();
			}
		}

		return true;
	}

	/**
	 * Only the length leaves the backend. The field is cleared, then the first character of
	 * maskStr is appended once per plaintext character, so a length of 3 with mask "*" shows
	 * "***".
	 */
	private void setEditTextContent() {
		saEditText.setText("");
		for (int i = 0; i < sakbd.getPlaitextLen(); i++) {
			saEditText.append(this.maskStr, 0, 1);
		}
	}

	/**
	 * Maps 1 to CloseInfo, 2 to OpenInfo and anything else to UpdateInfo. setPackage limits
	 * delivery to receivers in this app's package.
	 */
	private void sendUpdateInfo(int flag) {
		Intent intent = new Intent();
		String receiverHandle = SAET_RECEIVED + "_" + sakbd.kbd_handle;
		intent.setAction(receiverHandle);
		intent.setPackage(getPackageName());
		intent.putExtra("SAKbdHandle", sakbd.kbd_handle);
		if (flag == SAKBD_ACTIVITY_CLOSE)
			intent.putExtra("SAKbdInfo", "CloseInfo");
		else if (flag == SAKBD_ACTIVITY_OPEN)
			intent.putExtra("SAKbdInfo", "OpenInfo");
		else
			intent.putExtra("SAKbdInfo", "UpdateInfo");
		sendBroadcast(intent);
	}

	/**
	 * Uses a fixed action keyed by the keyboard name instead of the handle. The flag is sent as a
	 * decimal string: "1" for a tap outside the keyboard, "0" otherwise. The coordinates are 0,0
	 * except for that tap.
	 */
	private void sendCloseInfo(int flag, float x, float y) {
		String receiver_action = "com.sa.isecurity.plugin.sakbd";
		Intent intent = new Intent();
		intent.setAction(receiver_action);
		intent.setPackage(getPackageName());
		intent.putExtra("SAKbdName", sakbd.kbd_name);
		intent.putExtra("SAKbdInfo", "CloseInfo");
		intent.putExtra("SAKbdFlag", String.format("%d", flag));
		intent.putExtra("SAKbdEventX", x);
		intent.putExtra("SAKbdEventY", y);
		sendBroadcast(intent);
	}

	/**
	 * Returns null if the asset cannot be opened; the text field then gets no background drawable.
	 */
	private static Drawable getDrawableFromAssets(Context context,
			String imageFileName) {
		Drawable result = null;
		AssetManager assets = context.getAssets();
		InputStream is = null;
		try {
			is = assets.open(imageFileName);
			result = Drawable.createFromStream(is, null);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Strips everything from the first dot ("key.png" becomes "key"). It then reads the static int
	 * field of that name from the app's generated R inner class named by xmlFile, such as
	 * R$drawable. It returns 0 if the class, field or value lookup fails.
	 */
	public int getFileId(String xmlFile, String xmlName) {
		int i = xmlName.indexOf('.');
		if (i > -1) {
			xmlName = xmlName.substring(0, i);
		}
		Class<?> rClass = null;
		Field rField = null;
		int fileId = 0;
		try {
			rClass = Class.forName(sakbdContext.getPackageName() + ".R$"
					+ xmlFile);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return fileId;
		}
		try {
			System.out.println("path:" + sakbdContext.getPackageName() + ".R$"
					+ xmlFile);
			System.out.println("xmlName:" + xmlName);
			rField = rClass.getField(xmlName);
		} catch (SecurityException e) {
			e.printStackTrace();
			return fileId;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return fileId;
		}
		try {
			fileId = Integer.parseInt(rField.get(rField.getName()).toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return fileId;
	}

	/**
	 * Acts only when the action matches this instance and the SAKbdHandle extra (default -1)
	 * equals the backend's native handle. Only the command "close" does anything.
	 */
	public class SAKbdReceiver extends BroadcastReceiver {
		String command;
		int kbdHandle;
		String closeCommand = "close";

		@Override
		public void onReceive(Context context, Intent intent) {
			String receiverHandle = SAKBD_RECEIVED + "_" + sakbd.kbd_handle;
			if (intent.getAction().equals(receiverHandle)) {
				this.kbdHandle = intent.getIntExtra("SAKbdHandle", -1);
				if (this.kbdHandle == sakbd.getNativeHandle()) {
					this.command = intent.getStringExtra("SAKbdCommand");
					if ((this.command.compareTo(closeCommand) == 0)
							&& activity_flag) {
						SAKbdActivity.this.sendCloseInfo(0, 0, 0);
						SAKbdActivity.this.finish();
						activity_flag = false;
					}
				}
			}
		}
	}

	/**
	 * Runs on the GL thread and passes surface creation, resizing and every frame to the backend.
	 * The orientation flag tells the backend how to lay out for the new surface size.
	 */
	private GLSurfaceView.Renderer kbdRenderer = new GLSurfaceView.Renderer() {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			sakbd.setSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			sakbd.setSurfaceChanged(width, height, vertical);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			sakbd.setDrawFrame();
		}
	};
}
