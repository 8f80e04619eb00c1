/*
 * Detects new screenshots by watching the system's internal and external image tables through
 * content observers that run on the main looper. On each change it queries the newest row by
 * DATE_ADDED and reads its path, date taken and size: the size comes from columns on API 16 and
 * up, or by decoding the file header below that. The row is then checked in order: taken after
 * listening started and within 10 seconds, sized like the screen in either orientation (optionally
 * including the navigation bar), and a path containing a screenshot keyword. Paths already
 * reported are skipped, and the rest go to the listener. The singleton is obtained on the main
 * thread. startListening resets state and registers the observers, and stopListening unregisters
 * them and drops the listener, so setListener is needed again after each stop.
 */
package com.h3d.qqx5.model.video;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.MobileUtils;
import com.h3d.qqx5.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图监听工具
 */
public class ScreenShotListenManager {

    private static final String TAG = "ScreenShotListenManager";
    /**
     * Created by the first getInstance call and then kept; it holds that call's Context, so
     * contexts passed to later calls are ignored.
     */
    private static ScreenShotListenManager instance;
    /**
     * Static, but assigned from the device in the constructor; checkScreenShot adds it to the
     * screen height so that images including the navigation bar still match.
     */
    private static int navigationBarHeight = 0;

    /**
     * 读取媒体数据库时需要读取的列，其中WIDTH 和HEIGHT 在API 16 之后才有
     */
    private static final String[] MEDIA_PROJECTION = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };

    /**
     * Chosen by handleMediaContentChange when SDK_INT is 16 or more; below that only path and date
     * are read and the size comes from decodeImageSize.
     */
    private static final String[] MEDIA_PROJECTION_API16 = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.WIDTH,
	    MediaStore.Images.Media.HEIGHT };

    // 系统媒体内容观察者
    private MediaObserver mInternalObserver;
    /**
     * Each observer is bound to one media URI, created once in the constructor, then registered
     * and unregistered on every start and stop.
     */
    private MediaObserver mExternalObserver;

    private Context mContext;
    private ScreenShotListener mListener;
    private boolean mIsListening = false;
    /**
     * Wall-clock millis of the last startListening, reset to 0 by stopListening; isTimedOut
     * compares each image's date taken against it.
     */
    private long mStartListenTime;
    public boolean isListening() {
	return mIsListening;
    }

    /**
     * True when the image was taken no later than the start time or more than 10 000 ms before
     * now. Example: start 50 000, now 70 000: dateTaken 50 000 fails (not after start), 55 000
     * fails (15 000 ms old), 62 000 passes.
     */
    public boolean isTimedOut(long lDateTaken){
	return mStartListenTime >= lDateTaken || System.currentTimeMillis() - lDateTaken > 10000;
    }
    /**
     * 我们需要知道，哪些截屏的照片我们已经处理过了，这里填的是文件的绝对路径
     */
    private final List<String> mPaths = new ArrayList<String>();
    /**
     * Main-looper handler given to both observers, so onChange, the query and the listener call
     * run on the main thread, the same thread start and stop require; mPaths is used without
     * locking on that basis.
     */
    private final Handler mUiHandler;

    /**
     * 获取一个截屏监听器实例
     */
    public static ScreenShotListenManager getInstance(Context context) {
	checkMainThread();
	// Every call has passed the main-thread check above, so the null test and construction run on
	// one thread.
	if (instance == null) {
	    synchronized (ScreenShotListenManager.class) {
		instance = new ScreenShotListenManager(context);
	    }
	}
	return instance;
    }

    private ScreenShotListenManager(Context context) {
	if (context == null) {
	    throw new IllegalArgumentException("The context must not be null.");
	}
	mUiHandler = new Handler(Looper.getMainLooper());
	mContext = context;
	
	// Read once per instance; the height is not re-read while listening.
	navigationBarHeight = MobileUtils.getNavigationBarHeight(context);
	Logger2.info(TAG, "(ScreenShotListenManager) mNavigationBarHeight:"+navigationBarHeight);

	// The observers exist from construction but get no notifications until startListening
	// registers them.
	mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler);
	mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler);
    }

    /**
     * 启动监听 监听外部和内部内容提供者的变化URL
     */
    public void startListening() {
	checkMainThread();
	
	mIsListening = true;
	// Starts a fresh session: the reported-path history is emptied and the clock reset, so only
	// images taken after this moment can pass isTimedOut.
	mPaths.clear();
	mStartListenTime = System.currentTimeMillis();
	// 先移除旧的观察者，避免重复注册
	unregisterObservers();

	// 内部存储器的内容观察者
	mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, mInternalObserver);

	// 外部存储器的内容观察者
	mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mExternalObserver);
    }

    /**
     * 停止监听
     */
    public void stopListening() {
	checkMainThread();
	
	mIsListening = false;
	// The listener is dropped here and startListening doesn't restore it, so setListener must be
	// called again after the next start to receive callbacks.
	mListener = null;
	// 停止监听 移除内容观察者 内部存储器和外部存储器
	unregisterObservers();
	
	
	mStartListenTime = 0;
	mPaths.clear();
    }

    /**
     * remove ContentObservers and not be listen callback
     */
    private void unregisterObservers() {
	// Each observer is removed in its own try block, so a failure on the first still lets the
	// second be removed; errors are only logged. startListening calls this before registering, so
	// repeated starts leave one registration per observer.
	if (mInternalObserver != null) {
	    try {
		mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
	    } catch (Exception e) {
		Logger2.error(TAG, "(unregisterScreenShotObserver) mInternalObserver unregisterContentObserver exception:" + e.getLocalizedMessage());
	    }
	}

	if (mExternalObserver != null) {
	    try {
		mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
	    } catch (Exception e) {
		Logger2.error(TAG, "(unregisterScreenShotObserver) mExternalObserver unregisterContentObserver exception:" + e.getLocalizedMessage());
	    }
	}
    }

    /**
     * receive callback when the media content changes
     */
    private void handleMediaContentChange(Uri contentUri) {
	// The sort-order string appends "limit 1", so only the newest row by DATE_ADDED is read,
	// whatever row actually changed.
	Logger2.info(TAG, "(handleMediaContentChange) ");
	Cursor cursor = null;
	try {
	    // 数据改变时查询数据库中最后加入的一条数据的地址
	    cursor = mContext.getContentResolver().query(contentUri, Build.VERSION.SDK_INT < 16 ? MEDIA_PROJECTION : MEDIA_PROJECTION_API16, null, null,
		    MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");
	    // A null cursor or an empty result ends handling with a log line and no callback; the
	    // finally block still closes an open cursor.
	    if (cursor == null) {
		Logger2.error(TAG, "(handleMediaContentChange) Deviant logic.");
		return;
	    }

	    if (!cursor.moveToFirst()) {
		Logger2.error(TAG, "(handleMediaContentChange) Cursor no data.");
		return;
	    }
	    // 获取在Cursor中的索引
	    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	    int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
	    int widthIndex = -1;
	    int heightIndex = -1;
	    // Below API 16 both indexes stay -1, which sends control to the decode branch.
	    if (Build.VERSION.SDK_INT >= 16) {
		widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
		heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
	    }
	    // 获取行数据
	    String data = cursor.getString(dataIndex);
	    long dateTaken = cursor.getLong(dateTakenIndex);
	    int width = -1, height = -1;
	    if (widthIndex >= 0 && heightIndex >= 0) {
		width = cursor.getInt(widthIndex);
		height = cursor.getInt(heightIndex);
	    } else {
		// API 16之前，宽高要手动获取
		Point size = decodeImageSize(data);
		width = size.x;
		height = size.y;
	    }
	    // 处理获取到的第一行数据
	    handleMediaRowData(data, dateTaken, width, height);

	} catch (Exception e) {
	    // Any exception while reading or decoding is logged and swallowed, so one bad row gives no
	    // callback but later notifications are still handled.
	    Logger2.error(TAG, "(handleMediaContentChange) exception:" + e.getLocalizedMessage());
	} finally {
	    if (cursor != null && !cursor.isClosed()) {
		cursor.close();
	    }
	}
    }

    /**
     * inJustDecodeBounds reads only the image header. If decoding fails, BitmapFactory leaves -1
     * in both sizes, which matches no screen size, so the row is rejected.
     */
    private Point decodeImageSize(String data) {
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeFile(data, options);
	return new Point(options.outWidth, options.outHeight);
    }

    private void handleMediaRowData(String data, long dateTaken, int width, int height) {
	if (checkScreenShot(data, dateTaken, width, height)) {
	    Logger2.info(TAG, "(handleMediaRowData) ScreenShot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
	    // The && short-circuits, so a path is recorded only while a listener is set, and a path
	    // already recorded fires no second callback.
	    if (mListener != null && !checkAndRecordPath(data)) {
		mListener.onScreenShot(dateTaken, data);
	    }
	} else {
	    // 如果在观察区间媒体数据库有数据改变，但又不符合截屏规则，则输出到Log待分析
	    Logger2.debug(TAG, "(handleMediaRowData) Media content changed, but not screenshot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
	}
    }

    /**
     * 判断是否满足截到了截屏的生成条件
     */
    private boolean checkScreenShot(String data, long dateTaken, int width, int height) {
	Logger2.info(TAG, "(checkScreenShot) mStartListenTime:" + TimeUtil.formatTime("yyyy年MM月dd日 HH时mm分ss秒", mStartListenTime) + "---dateTaken:"
		+ TimeUtil.formatTime("yyyy年MM月dd日 HH时mm分ss秒", dateTaken) + "_mStartListenTime:" + mStartListenTime + "_dateTaken:" + dateTaken);
	if (isTimedOut(dateTaken)) {
	    // 判断时间，判断依据：拍摄时间晚于开始监听的时间，且距现在不超过10秒
	    return false;
	}

	// Either orientation passes. On a 1080x1920 screen with a 126 px bar, 1080x1920, 1080x2046,
	// 1920x1080 and 2046x1080 match; any other size logs "screen no" and returns false.
	Logger2.info(TAG, "(checkScreenShot) width:"+width+"_height:"+height+"_screenWidth:"+DensityUtil.screenWidth+"_screenHeight:"+DensityUtil.screenHeight);
	// 判断分辨率，判断依据：尺寸与屏幕宽高相关并且为截屏关键字
	if ((width == DensityUtil.screenWidth && (height == DensityUtil.screenHeight || height == (DensityUtil.screenHeight + navigationBarHeight))) ||
		(height == DensityUtil.screenWidth && (width == DensityUtil.screenHeight || width == (DensityUtil.screenHeight  + navigationBarHeight)))) {
	    // 判断关键字
	    if (TextUtils.isEmpty(data)) {
		return false;
	    }
	    // Lower-casing makes the keyword test case-insensitive. For example,
	    // ".../Screenshots/Screenshot_1.png" contains "screenshot". Every keyword in the list is
	    // already lowercase.
	    data = data.toLowerCase();
	    // 判断关键字
	    for (String keyWork : SCREENSHOT_KEYWORDS) {
		if (data.contains(keyWork)) {
		    return true;
		}
	    }
	}else{
	    Logger2.info(TAG, "(checkScreenShot) screen no");
	}
	return false;
    }

    /**
     * check the screen shot file
     */
    private boolean checkAndRecordPath(String path) {
	// True means this path was already reported in this session.
	if (mPaths.contains(path)) {
	    return true;
	}
	// Caps the history: at 20 entries the 5 oldest are removed before adding, so the list drops to
	// 16 and never holds more than 20.
	if (mPaths.size() >= 20) {
	    for (int i = 0; i < 5; i++) {
		mPaths.remove(0);
	    }
	}
	mPaths.add(path);
	return false;
    }

    /**
     * 设置截屏监听回调
     */
    public void setListener(ScreenShotListener listener) {
	// Unlike start and stop, this method does no thread check; the field is read from
	// handleMediaRowData on the main thread.
	mListener = listener;
    }

    /**
     * 媒体内容观察者(观察媒体数据库的改变)
     */
    private class MediaObserver extends ContentObserver {

	private Uri mediaUri;

	public MediaObserver(Uri uri, Handler handler) {
	    super(handler);
	    mediaUri = uri;
	}

	@Override
	public void onChange(boolean selfChange) {
	    super.onChange(selfChange);
	    // selfChange is ignored, so every notification on this URI triggers a fresh query of that
	    // URI's newest row.
	    handleMediaContentChange(mediaUri);

	}
    }

    /**
     * Receives the image's DATE_TAKEN millis and its file path, once per new path in a session.
     */
    public interface ScreenShotListener {
	public void onScreenShot(long dateTaken, String data);
    }

    /**
     * 截屏文件路径中的关键字
     */
    private static final String[] SCREENSHOT_KEYWORDS = {
	"screenshot",
	"screen_shot",
	"screen-shot",
	"screen shot",
	"screencapture",
	"screen_capture",
	"screen-capture",
	"screen capture",
	"screencap",
	"screen_cap",
	"screen-cap",
	"screen cap",
	"截屏"
    };

    /**
     * Invoke the method will checks whether the method is executed in the main
     * thread, if not, will throw a <code>IllegalStateException</code>
     * exception.
     */
    private static void checkMainThread() {
	// Throws IllegalStateException off the main thread. When the stack has at least four frames,
	// the frame at index 3 is added to the message to locate the call.
	if (Looper.myLooper() != Looper.getMainLooper()) {
	    String methodName = null;
	    StackTraceElement[] stes = Thread.currentThread().getStackTrace();
	    if (stes != null && stes.length >= 4) {
		methodName = stes[3].toString();
	    }
	    throw new IllegalStateException("Call the method must be in main thread: " + methodName);
	}
    }
}
