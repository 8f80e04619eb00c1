/*
 * Builds and sends share requests to Sina Weibo and WeChat from bitmaps, file paths and web links,
 * through SDK handles held by one shared instance. The register methods create each SDK handle and
 * record whether registration succeeded. The Weibo share methods register again on demand when
 * that flag is false, and reRegisterApis retries both SDKs against the activity captured at
 * construction. WeChat requests carry a 120-pixel square thumbnail made by center-cropping and
 * scaling, and go to the chat scene by default or to the timeline scene in the moment variants.
 * Helper methods re-encode bitmaps as JPEG at a quality picked from the encoded size.
 */
package com.h3d.qqx5.ui.view.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.h3d.qqx5.framework.application.ModuleManager;
import com.h3d.qqx5.model.video.VideoRoomView;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.BitmapUtils2;
import com.h3d.qqx5.utils.Logger2;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class SocialShareManager {
	public final static String SINA_SCOPE =
			"email,direct_messages_read,direct_messages_write,"  
					+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"  
					+ "invitation_write";
 
    private final static String TAG = "ShareClass";
	/**
	 * Shared instance returned by getInstance; it is public, so other code can read or replace it
	 * directly.
	 */
	public static SocialShareManager instance = null;
	/**
	 * Static, and overwritten by every constructor call; the Weibo requests and reRegisterApis use
	 * this activity, not the one passed to the register methods.
	 */
	private static Activity currentActivity;
	private static VideoRoomView videoModel;
	private IWXAPI wxApi;
	private IWeiboShareAPI sinaApi;
	/**
	 * These hold the registerApp results; while one is false, reRegisterApis registers that SDK
	 * again, and the Weibo share methods do the same for sinaRegistered.
	 */
	private boolean wxRegistered = false;
	private boolean sinaRegistered = false;
	
	/**
	 * Last bitmap used as a web-share thumbnail source, kept across calls; the timeline web share
	 * may replace it with an icon downloaded from imgUrl.
	 */
	private Bitmap cachedBitmap = null;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	/**
	 * Width and height in pixels of the square WeChat thumbnails.
	 */
	private static final int THUMB_SIZE = 120;

	private Context context = null;
	
	public IWXAPI getWxApi() {
		return wxApi;
	}

	public IWeiboShareAPI getSinaApi() {
		return sinaApi;
	}

	/**
	 * Returns the shared instance, creating it with the given context on first use; later calls
	 * ignore the context argument and return the existing object.
	 */
	@SuppressLint("InlinedApi")
	public static SocialShareManager getInstance(Context context) {
		Logger2.log(TAG, "ShareClass create getShareClass");
		if (SocialShareManager.instance == null) {
			synchronized (SocialShareManager.class) {
				SocialShareManager.instance = new SocialShareManager(context);
			}
		}

		return SocialShareManager.instance;
	}

	public SocialShareManager(Context context) {
		this.context = context;
		// The VideoRoomView module must already be registered with ModuleManager, because its
		// result is dereferenced on the next line.
		videoModel = ModuleManager.getInstance().getModule(VideoRoomView.class);
		currentActivity = videoModel.getActivity();
	}

	/**
	 * 注册微信SDK
	 */
	public IWXAPI registerWxApi(Activity activity) {
		// Creates the WeChat handle, registers the app id, then lets the handle process the
		// launching intent with the activity as callback handler; the activity must be a
		// MainFragmentActivity or the cast throws ClassCastException.
		wxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
		wxRegistered = wxApi.registerApp(WX_APP_ID);
		wxApi.handleIntent(activity.getIntent(), (MainFragmentActivity) activity);
		return wxApi;
	}

	/** 微博API的实例 */
	public IWeiboShareAPI registerSinaApi(Activity activity) {
		// 创建微博API接口类对象
		sinaApi = WeiboShareSDK.createWeiboAPI(activity, SINA_APP_KEY);
		// Storing the result lets later shares tell whether they need to register again.
		sinaRegistered = sinaApi.registerApp();
		return sinaApi;
	}
	
	/**
	 *  重新注册微博 or 微信
	 */
	public void reRegisterApis(){
		Logger2.log("ShareDeBug","regAgainSinaWbOrWx mIsSinaWbRegApp:" + sinaRegistered +" mIsWxRegAPP："+ wxRegistered);
		// Only an SDK whose last registration failed is registered again, and both use the
		// activity captured by the constructor.
		if(!sinaRegistered){
			registerSinaApi(currentActivity);
		}
		if(!wxRegistered){
			registerWxApi(currentActivity);
		}
	}
	
	
	/**
	 * 分享到SINA微博
	 * 
	 * @return true if succ
	 */
	public boolean shareGifToSina(String filepath) {
		// sinaApi is dereferenced here before the registration check, so registerSinaApi must have
		// run at least once before this method is called.
		Logger2.log(TAG, "shareGifToSinaMicroblogg sWeiboAppInstalled:"+ sinaApi.isWeiboAppInstalled() + " isWeiboAppSupportAPI():" + sinaApi.isWeiboAppSupportAPI() + " mIsSinaWbRegApp:" + sinaRegistered);
		if(!sinaRegistered){
			registerSinaApi(currentActivity);
		}
		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		imageObject.imagePath = filepath;
		weiboMessage.mediaObject = imageObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the current time in milliseconds, so requests made in different
		// milliseconds get different ids.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		return sinaApi.sendRequest(currentActivity, request);
	}

	/**
	 * 分享到SINA微博
	 * 
	 * @return true if succ
	 */
	public boolean shareImageToSina(Bitmap bmp) {
		// Same precondition as shareGifToSina: sinaApi must already exist for this log line.
		Logger2.log("ShareDeBug","shareWBSinaByImg sWeiboAppInstalled:"+ sinaApi.isWeiboAppInstalled() + " isWeiboAppSupportAPI():" + sinaApi.isWeiboAppSupportAPI() + " mIsSinaWbRegApp:" + sinaRegistered);
		if(!sinaRegistered){
			registerSinaApi(currentActivity);
		}
		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		// The bitmap itself is attached here, whereas shareGifToSina passes only a file path.
		imageObject.setImageObject(bmp);
		weiboMessage.mediaObject = imageObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		return sinaApi.sendRequest(currentActivity, request);
	}

	
	public boolean shareWebToSina(String title, String description, Bitmap mBitmap, String stiekerUrl) {
		 
		Logger2.log("ShareDeBug","shareWBSinaByWeb sWeiboAppInstalled:"+ sinaApi.isWeiboAppInstalled() + " isWeiboAppSupportAPI()" + sinaApi.isWeiboAppSupportAPI() + " mIsSinaWbRegApp:" + sinaRegistered);
		boolean ret = false;
		if(!sinaRegistered){
			registerSinaApi(currentActivity);
		}
		com.sina.weibo.sdk.api.WeiboMultiMessage weiboMessage = new com.sina.weibo.sdk.api.WeiboMultiMessage();
		TextObject textObject = new TextObject();
		// The link goes into the text after the description, separated by a single space.
		textObject.text = description + " " + stiekerUrl;
		weiboMessage.textObject = textObject;
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(mBitmap);
		weiboMessage.imageObject = imageObject;
		// A null bitmap sends nothing and returns false, even though the message has already been
		// built.
		if (mBitmap != null) {
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMessage;
			boolean rtn = sinaApi.sendRequest(currentActivity, request);
			Logger2.log(TAG , "shareWBSinaByWeb sendRequest = " + rtn);
			ret =  rtn;
		} else {
			Logger2.log(TAG, "shareWBSinaByWeb mBitmap == null !!!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Encodes at JPEG quality 100, then re-encodes at 3276800 divided by that byte count when the
	 * quotient is below 100, and decodes the bytes into a new bitmap. For example, a 65536-byte
	 * first pass gives quality 50, while a first pass of 32768 bytes or less keeps quality 100.
	 */
	private Bitmap compressForShare(Bitmap bmp) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		// 按压缩后的数据大小估算JPEG质量
		int multiple = 3276800 / bos.toByteArray().length;
		if(multiple < 100){
			bos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, multiple, bos);
			return BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, null);
		}
		
		return BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, null);

	}
	
	/**
	 * Logs the in-memory size in whole KB (getByteCount divided by 1024) and returns the same
	 * bitmap, or null for null.
	 */
	private Bitmap logBitmapSize(Bitmap bmp) {
		Bitmap ret = null;
		if(bmp == null){
			ret = null;
		}else{
			Logger2.log(TAG, "图片大小" + bmp.getByteCount()/1024 + "kb");
			ret = bmp;
		}
		return ret;
	}	
	
	/*
	 * 小图像分享函数，不适用大图像 
	 */
	   private Bitmap compressToSmallJpeg(Bitmap bmp){
	        // Starts at JPEG quality 50 and drops by 10 while the encoded size in whole KB exceeds
	        // 20; integer division lets anything under 21504 bytes pass. For example, 30 KB at
	        // quality 50 and then 18 KB at 40 stops at 40, and those bytes are decoded into a new
	        // bitmap.
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        int amulti = 50;
	        bmp.compress(Bitmap.CompressFormat.JPEG, amulti,bos);
	        while((bos.toByteArray().length / 1024) > 20){
	        	bos.reset();
	        	amulti -= 10;  
	        	bmp.compress(Bitmap.CompressFormat.JPEG, amulti, bos);
	        }
	        return BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, null);
	   }
	   
	    private String makeTransactionId(String type) {
	        // Appends the current millisecond time to the type, so "img" gives "img" followed by
	        // the digits; a null type gives the digits alone.
	        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	    }
	    
	    /**
	     * Tries a PNG first, then re-encodes as JPEG at quality 100, 90 and so on while the result
	     * is longer than maxkb bytes. The last encode is at quality 20, because multiple then
	     * reaches 10 and the loop breaks; for example, a 120000-byte PNG with maxkb 50000 steps
	     * down until one JPEG is 50000 bytes or less.
	     */
	    public static byte[] compressToBytes(Bitmap bmp,int maxkb){
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        int multiple = 100;
	        bmp.compress(Bitmap.CompressFormat.PNG, multiple,bos);
	        while((bos.toByteArray().length) > maxkb){
	        	if(multiple == 10){
	        		break;
	        	}
	        	bos.reset();
	        	bmp.compress(Bitmap.CompressFormat.JPEG, multiple, bos);
	        	multiple -= 10;  
	        }
	        Logger2.log("CIIMGSHAREDEBUG", "图片大小" + bos.toByteArray().length + "kb");
	        return bos.toByteArray();
	    }
	    
	    public Bitmap decodeBitmapBytes(byte[] byteCachedBitmap){
	    	// An empty array returns null without decoding.
	    	return byteCachedBitmap.length ==0 ? null :BitmapFactory.decodeByteArray(byteCachedBitmap, 0, byteCachedBitmap.length);
	    }
	    
	    public byte[] toJpegBytes(Bitmap bmp,boolean isRecycle){
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        int multiple = 100;
	        // Uses the same quality rule as compressForShare, but returns the encoded bytes
	        // instead of a decoded bitmap.
	        bmp.compress(Bitmap.CompressFormat.JPEG, multiple,bos);
	        // 按压缩后的数据大小估算JPEG质量
	        multiple = 3276800 / bos.toByteArray().length;
	        if(multiple < 100){
	        	bos.reset();
	        	bmp.compress(Bitmap.CompressFormat.JPEG, multiple, bos);
	        }
	        
	        // Recycling waits until the last compress, which still needs the pixels; when
	        // isRecycle is true the caller must not use bmp afterwards.
	        if(isRecycle){
	        	bmp.recycle();
	        }
	        
	        byte[] byteJpegBitmap = bos.toByteArray();
	        Logger2.log("CIIMGSHAREDEBUG", "图片大小" + byteJpegBitmap.length + "kb");
	        try {
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	        return byteJpegBitmap;
	        
	    }
	    
		 /**
		  * The TAG parameter hides the class field and is only a label inside the message, which
		  * is logged under CIIMGSHAREDEBUG; returns the input bitmap, or null for null.
		  */
		 private Bitmap logLabelledBitmapSize(Bitmap bmp,String TAG) {
			    Bitmap ret = null;
				if(bmp == null){
					ret = null;
				}else{
					int Byte_Size = 1024;
					int size = bmp.getByteCount()/Byte_Size ;
					Logger2.log("CIIMGSHAREDEBUG", TAG + "图片大小" + bmp.getByteCount()/Byte_Size + "kb");
					return bmp;
				}
				return ret;
			}

		 /**
		  * Center-crops to a square whose side is the shorter edge. For 200x100 the side is 100,
		  * cropW is (200-100)/2 = 50 and cropH clamps -50 to 0, which keeps columns 50 to 149;
		  * when the image is taller than wide, newHeight works out to width.
		  */
		 public static Bitmap cropToSquare(Bitmap bitmap) {
			    int width  = bitmap.getWidth();  
			    int height = bitmap.getHeight(); 
			    int newWidth = ( height > width ) ? width : height;  
			    int newHeight = ( height > width )? height - ( height - width ) :height;  
			    int cropW = ( width - height ) / 2;  
			    cropW = ( cropW < 0 )? 0: cropW;  
			    int cropH = ( height - width ) / 2;  
			    cropH = ( cropH < 0 )? 0: cropH;
			    Bitmap croppedImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight, null, false);  
			    return croppedImg;
			}

	    /**
		 * 分享GIF到微信聊天
		 */
		public boolean shareGifToWxChat(Bitmap bitmap, String filepath) {
			Logger2.log(TAG, "shareGifToWX_filepath :" + filepath);
			// The file path becomes an emoji object, and the bitmap serves only as the thumbnail.
			WXEmojiObject wxEmojiObject = new WXEmojiObject(filepath);
			WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = wxEmojiObject;
			// Cropping before scaling keeps the square thumbnail from being stretched.
			bitmap = cropToSquare(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			logLabelledBitmapSize(bitmap , "微信截图分享");
			wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("img");
			req.message = wxMediaMessage;
			return wxApi.sendReq(req);
		}
		
		public boolean shareImageToWxChat(Bitmap bitmap) {
			// The full bitmap is wrapped into the message before the local variable is reassigned
			// to the thumbnail, so the order of these lines matters.
			WXImageObject wxImageObject = new WXImageObject(bitmap);
			WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = wxImageObject;
			// 设置缩略图
			bitmap = cropToSquare(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			logLabelledBitmapSize(bitmap , "微信截图分享");
			wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(bitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("img");
			req.message = wxMediaMessage;
			return wxApi.sendReq(req);
		}
		
		/**
		 * 将图片缩放为99*99的图片
		 */
		public Bitmap scaleBitmap(Bitmap bitmap) {
			// Scales each axis on its own to 99 pixels, so non-square images are stretched; for
			// 198x99 the factors are 0.5 and 1.0.
			int nWidth = bitmap.getWidth();
			int nHeight = bitmap.getHeight();
			int desWidth = 99;
			int desHeight = 99;
			float scaleWidth = ((float) desWidth) / nWidth;
			float scaleHeight = ((float) desHeight) / nHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, nWidth, nHeight, matrix, true);
		}

		public boolean shareGifToWxMoment(Bitmap bitmap, String filepath) {
			Logger2.log(TAG, "shareGifToWXMoment_filepath :" + filepath);
			WXImageObject imgObj = new WXImageObject();

			// The timeline variant sends the file as an image by path rather than as an emoji
			// object.
			imgObj.setImagePath(filepath);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			// 设置缩略图

			bitmap = cropToSquare(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			logLabelledBitmapSize(bitmap , "微信朋友圈截图分享");
			msg.thumbData = BitmapUtils2.bitmapToBytes(bitmap, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("img");
			req.message = msg;
			// The timeline scene posts to Moments; without it the request goes to a chat, as in
			// shareGifToWxChat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			return wxApi.sendReq(req);
		}

		public boolean shareImageToWxMoment(Bitmap bitmap) {
			WXImageObject wxImageObject = new WXImageObject(bitmap);
			WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = wxImageObject;
			// 设置缩略图
			bitmap = cropToSquare(bitmap);
			bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			logLabelledBitmapSize(bitmap , "微信朋友圈截图分享");
			wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("img");
			req.message = wxMediaMessage;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			return wxApi.sendReq(req);
		}

	  /** 分享到微信H5 */
		public boolean shareWebToWxChat(Bitmap mBitmap, String h5Url, String imgUrl,
				boolean shouldUseIcon, String shareTitle, String shareDesc) {
			boolean ret = false;;
			WXWebpageObject wxWebpageObject = new WXWebpageObject();
			wxWebpageObject.webpageUrl = h5Url;
			WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
			// When shouldUseIcon is true, no thumbnail is attached and the page is sent without
			// one.
			if (!shouldUseIcon) {
				this.cachedBitmap = mBitmap;
				logBitmapSize(this.cachedBitmap);
				Bitmap thumb;
				// A null bitmap is only logged, and the page is still sent without a thumbnail.
				if (this.cachedBitmap != null) {
					Bitmap resized_bitmap = cropToSquare(this.cachedBitmap);
					thumb = Bitmap.createScaledBitmap(resized_bitmap, THUMB_SIZE, THUMB_SIZE, true);
					logLabelledBitmapSize(thumb , "微信好友H5分享");
					wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(thumb, true);
				} else {
					Logger2.log(TAG, "shareWXbyGroupInWeb thumb == null !!!");
				}	
			}
            
			wxMediaMessage.title = shareTitle;//网页标题
			wxMediaMessage.description = shareDesc;//网页描述
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("webpage");
			req.message = wxMediaMessage;
			boolean rtn = wxApi.sendReq(req);
			Logger2.log(TAG, "shareWXbyFirendsInWeb  sendReq = " + rtn);
			ret = rtn;
			return ret;
		}

	  /** 分享到微信H5朋友圈 */
		public boolean shareWebToWxMoment(Bitmap mBitmap, String h5Url,
				String imgUrl, boolean shouldUseIcon, String shareTitle, String title ) {
			boolean ret = false;;
			WXWebpageObject wxWebpageObject = new WXWebpageObject();
			wxWebpageObject.webpageUrl = h5Url;
			WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
			
			if (shouldUseIcon) {
				wxMediaMessage.mediaObject = wxWebpageObject;//从网络读取
				cachedBitmap = null;
				InputStream iconStream = null;
				try {
					// Downloads the icon on the calling thread. A bad URL or a read failure leaves
					// cachedBitmap null, and the finally block closes the stream however the read
					// ends.
					iconStream = new URL(imgUrl).openStream();
					cachedBitmap = BitmapFactory.decodeStream(iconStream);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (iconStream != null) {
						try {
							iconStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (cachedBitmap != null) {
					// The icon is scaled to 120x120 without cropping, then re-encoded by
					// compressToSmallJpeg before conversion to bytes.
					wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(compressToSmallJpeg(Bitmap.createScaledBitmap(cachedBitmap, THUMB_SIZE,THUMB_SIZE, true)), true);
				} else {
					Logger2.log(TAG, "shareWXbyGroupInWeb icon == null !!!");
				}
			} else { 
				this.cachedBitmap = mBitmap;
				logBitmapSize(this.cachedBitmap);
				Bitmap thumb;
				if (this.cachedBitmap != null) {
					Bitmap resized_bitmap = cropToSquare(this.cachedBitmap);
					thumb = Bitmap.createScaledBitmap(resized_bitmap,THUMB_SIZE, THUMB_SIZE, true);
					logLabelledBitmapSize(thumb , "微信朋友圈H5分享");
					wxMediaMessage.thumbData = BitmapUtils2.bitmapToBytes(thumb, true);
				} else {
					Logger2.log(TAG, "shareWXbyGroupInWeb thumb == null !!!");
				}
			}
			// The title argument fills both the title and the description of the message.
			wxMediaMessage.title = title;
			wxMediaMessage.description = title;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = makeTransactionId("webpage");
			req.message = wxMediaMessage;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
            
			boolean rtn = wxApi.sendReq(req);
			Logger2.log(TAG, "shareWXbyGroupInWeb  sendReq = " + rtn);
			ret = rtn;
			return ret;
		}
		
}
