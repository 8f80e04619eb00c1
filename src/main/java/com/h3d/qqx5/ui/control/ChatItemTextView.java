/*
 * Renders chat message text in a TextView. setText escapes plain text for HTML, replaces
 * #-prefixed face codes with img tags or fallback words, and parses the result with Html.fromHtml,
 * loading each image through DrawableHelper in an ImageGetter. Flags set before setText choose the
 * image bounds, whether ImageSpans are rebuilt as MarginableImageSpans with a per-icon vertical
 * offset, and whether URLs or the activity marker become clickable spans. hasVipSuffix is shared
 * state: it is rewritten for each image source during parsing and read by the bounds and offset
 * code. Static helpers encode and decode angle brackets so that callers can pass brackets that
 * must display literally.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.framework.ui.UISwitcher;
import com.h3d.qqx5.info.UrlInfo;
import com.h3d.qqx5.anchor.VideoRoomChatMsg;
import view.MarginableImageSpan;
import com.h3d.qqx5.ui.view.setting.WebViewFragment;
import com.h3d.qqx5.utils.AdvertisementJumpUtil;
import com.h3d.qqx5.utils.ChatFaceUtils;
import com.h3d.qqx5.utils.DensityUtil;
import com.h3d.qqx5.utils.Logger2;
import com.h3d.qqx5.utils.UrlParser;
import com.tencent.tmgp.MGCForAndroid.R;

import java.util.LinkedList;

/**
 * 表情文本支持类Text
 * 
 */
public class ChatItemTextView extends TextView {
	protected static final String TAG = "ChatItemTextView";
	public int count;
	private boolean vipEnterImgBound = false; // need special set vip enter img
												// drawable
	private boolean recognitionHtml = false; // need recognition html
	/**
	 * UI name passed to DrawableHelper with every image lookup; it stays null until
	 * setBelongUIName is called.
	 */
	private String belongUIName;
	/**
	 * Side length in pixels of the square bounds given to images when vipEnterImgBound is off; the
	 * constructors set it from R.dimen.chat_image_width.
	 */
	private int imageSize;
	private UrlParser linkParser = null;

	private boolean publicNotice; // public notice icon align
	private boolean rollText; // roll text icon align
	private boolean contentCenterVertical = false; // icon align
													// to center of text line
	private boolean privateChat; // private chat
	/**
	 * Reset and set again by stripVipSuffixAndFlag for each image it inspects, so it only
	 * describes the image handled most recently.
	 */
	private boolean hasVipSuffix = false; // vip text has
											// special suffix
	private boolean submarineTailLight; // submarine tail light
	
	/**
	 * Set in setText when the text holds the activity marker, and cleared once setActivityLinkText
	 * has run.
	 */
	private boolean hasActivityLink = false;

	/**
	 * Each constructor sets the default image size and makes sure the shared face word map is
	 * loaded before any setText can read it.
	 */
	public ChatItemTextView(Context context) {
		super(context);
		setImageSize(getResources().getDimensionPixelSize(
				R.dimen.chat_image_width));
		initEmojiMap(context);
	}

	public ChatItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageSize(getResources().getDimensionPixelSize(
				R.dimen.chat_image_width));
		initEmojiMap(context);
	}

	public ChatItemTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setImageSize(getResources().getDimensionPixelSize(
				R.dimen.chat_image_width));
		initEmojiMap(context);
	}

	/* set vip enter drawable bound special */
	public void setNeedSpecailSetVipEnterImgBound(boolean sets) {
		this.vipEnterImgBound = sets;
	}

	/* public notice icon align */
	public void setNeedSpecailPublicNotice(boolean sets) {
		this.publicNotice = sets;
	}

	/* roll text icon align */
	public void setNeedSpecailSetRollText(boolean sets) {
		this.rollText = sets;
	}

	/* private chat */
	public void setNeedSpecailSetPrivateChat(boolean sets) {
		this.privateChat = sets;
	}

	/* submarine tail light */
	public void setNeedSpecailSetSubmarineTailLight(boolean sets) {
		this.submarineTailLight = sets;
	}

	/* set if need recognition html to urlspan */
	public void setNeedRecognitionHtml(boolean sets) {
		this.recognitionHtml = sets;
	}

	/* set if need align icon to center of content */
	public void setContentNeedCenterVertical(boolean sets) {
		this.contentCenterVertical = sets;
	}

	/**
	 * ChatFaceUtils.wordMap is static, so only the first view built pays for init; setText's face
	 * loop reads the map without a null check.
	 */
	private void initEmojiMap(Context context) {
		if (ChatFaceUtils.wordMap == null) {
			ChatFaceUtils.init(context);
		}
	}

	/**
	 * Plain text goes through marker replacement, HTML escaping, face-code substitution,
	 * Html.fromHtml and link spans, in that order.
	 */
	public void setText(CharSequence text, BufferType type) {
		// Empty or null text skips all parsing and also clears the drawing cache and any composing
		// text.
		if (TextUtils.isEmpty(text)) {
			destroyDrawingCache();
			clearComposingText();
			super.setText(text, type);
		} else if (text instanceof Editable) {
			super.setText(text, type);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(text);
			// The marker is replaced before escaping, so the visible words it becomes are later
			// found by setActivityLinkText.
			if (text.toString().indexOf("(SDFESD*)") != -1) {
				hasActivityLink = true;	
				replaceInBuilder(sb, "(SDFESD*)", "活动链接");
			} else {
				hasActivityLink = false;		
			}
			
			if (sb != null) {
				// Escaping has to run before face codes become img tags; otherwise the tags
				// themselves would pass through the '<' escape pattern.
				replaceHtmlTokens(sb);

				// Each '#' is read as the start of a 16-character face code. A code with a
				// drawable of that name becomes an img tag, an unknown code with a wordMap entry
				// becomes its words, and anything else is left as text. The scan stops once fewer
				// than 16 characters remain after a '#'.
				int index = 0;
				while (true) {
					// 从最开始的一个地方开始找#
					index = sb.indexOf("#", index);
					if (index == -1) {
						break;
					}
					// 如果index往前跳一个表情大小的单位后，长度超出了文字总长度则直接结束
					if (index + "#newqqfaceXXXX_1".length() <= sb.length()) {
						// 获取所找返回到index一个表情大小单位的分组
						String faceCode = sb.substring(index, index + "#newqqfaceXXXX_1".length());
						// The src is the code without '#', which the ImageGetter later resolves as
						// a drawable name.
						String replace = "<img src=\"" + faceCode.replace("#", "")
								+ "\"/>";
						// 查看表情是不是资源已经去除的表情，如果是不认识的表情贴纸就直接显示表情文字说明，如果是认识的表情就显示表情图片
						if (getResources().getIdentifier(
								faceCode.replace("#", ""),
								"drawable",
								getContext().getPackageName()) == 0) {
							if (ChatFaceUtils.wordMap.get(faceCode) != null) {
								replaceInBuilder(sb, faceCode,
										ChatFaceUtils.wordMap.get(faceCode));
							}
							// Stepping one past the '#' keeps an unmatched code from being found
							// again. After a replacement the '#' is gone, so the next search
							// continues into the inserted text.
							index++;
						} else {
							if (getResources().getIdentifier(
									faceCode.replace("#", ""),
									"drawable",
									getContext().getPackageName()) != 0) {
								replaceInBuilder(sb, faceCode, replace);
							}
							index++;
						}

					} else {
						break;
					}
				}

				Logger2.debug(TAG, "文本内容---" + sb.toString());
				// The ImageGetter runs once for each img tag during parsing, so every per-image
				// flag it sets is current only while that image is handled.
				Spanned span = Html.fromHtml(sb.toString(),
						new Html.ImageGetter() {

							@Override
							public Drawable getDrawable(String source) {
								Drawable drawable = null;
								if (TextUtils.isEmpty(source)) {
									return null;
								}
								// Besides stripping the suffix marker, this sets hasVipSuffix,
								// which the bounds call below reads.
								final String url = stripVipSuffixAndFlag(source);	// 此处的URL就是传入的那个图片代号（例如:#r_1.png）								
								int resId = resolveImageId(url);
								
								// A source that is neither a numeric id nor a drawable name gives
								// 0 and is tried as a path instead; a null result drops the image.
								if (resId == 0) {
									drawable = DrawableHelper
											.getDrawableByPath(
													belongUIName, url);
								} else {
									drawable = DrawableHelper.getDrawableById(
											belongUIName, resId);
								}

								if (drawable == null) {
									drawable = null;
									return null;
								}

								// With the VIP flag on, bounds come from VideoRoomChatMsg;
								// otherwise every image gets a square of imageSize pixels.
								if (vipEnterImgBound) {
									VideoRoomChatMsg.applyDrawableBounds(drawable, resId, imageSize, ChatItemTextView.this.getContext(), ChatItemTextView.this, contentCenterVertical, hasVipSuffix);
								} else {
									drawable.setBounds(0, 0, imageSize,
											imageSize);
								}

								/* public notice icon align to center */
								if (publicNotice) {
									// Runs after the bounds step, with a 16 dp size for public
									// notice icons.
									VideoRoomChatMsg.applyDrawableBoundsSimple(drawable, resId, DensityUtil.dpToPx(16), DensityUtil.dpToPx(16));
								}

								return drawable;
							}
						}, null);
				
				// The image spans are swapped before links are added, so the link spans are built
				// on top of the rebuilt spans.
				if (vipEnterImgBound) {
					replaceImageSpans(span);
				}

				// URL recognition takes precedence: when it is on, the activity marker gets no
				// link span.
				if (recognitionHtml) {
					setLinkText(span, type);
				} else {
					if(hasActivityLink) {         //添加激活链接
						hasActivityLink = false;
						setActivityLinkText(span, type);
					} else {
						super.setText(span, type);
					}				
				}
			} else {
				super.setText(text, type);
			}

		}

	}
	
	//激活链接
	private int colonIndex = 0;    //添加链接的起始位置
	private int unusedIndex = 0;
	private void setActivityLinkText(Spanned span, BufferType type) {
        // The link runs from the first "活动链接" to the end. For "abc: 活动链接 : x" the link runs
        // from 5 to 13.
        colonIndex = span.toString().indexOf("活动链接");
        // The link end is the full text length, so everything after the marker is clickable too.
        int spanLength = span.toString().length();
        // Spans are added to a copy, because the Spanned returned by Html.fromHtml is not assumed
        // to be mutable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(span); 
        if (colonIndex >= 0)
        ssb.setSpan(new AnchorLinkSpan(new OnClickListener() {                        //将一部分文字设为网页链节。
            public void onClick(View v) {
            	AdvertisementJumpUtil.enterRoomOrOpenBrowser("http://www.baidu.com",1, 0);
            }
        }), colonIndex, spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        super.setText(ssb, type);
	}

	private void setLinkText(Spanned span, BufferType type) {
		// The parser is fetched once per view and reused on later setText calls.
		if (linkParser == null) {
			linkParser = UrlParser.getInstance();
		}
		// Offsets come from the parsed plain text, which matches the span positions because both
		// share the same characters.
		LinkedList<UrlInfo> urls = linkParser.parseUrls(span.toString());
		if (urls != null && urls.size() > 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder(span);	
			for (UrlInfo urlInfo : urls) {
				setLinkSpan(ssb, urlInfo);
			}
			super.setText(ssb, type);
		} else {
			super.setText(span, type);
		}
	}

	/**
	 * start and end are copied to final locals so the click listener can log them when it fires.
	 */
	private void setLinkSpan(SpannableStringBuilder style, UrlInfo urlInfo) {
		Logger2.debug(TAG, "(setLinkClickable) ");
		final int start = urlInfo.start;
		final int end = urlInfo.end;
		style.setSpan(
				new ClickableLinkSpan(new OnClickListener() {
					public void onClick(View v) {
						Logger2.debug(TAG, "(onClick) setLinkClickable url_start:"
								+ start + "_end:" + end + "_url:" + urlInfo.url);

						// All arguments are put into UISwitcher before switchTo, which is when the
						// web view fragment is opened.
						UISwitcher.getInstance().putArg(
								"LoadInAppWebViewFragment_URL",
								urlInfo.url);
						UISwitcher.getInstance().putArg(
								"LoadInAppWebViewFragment_TITLE",
								"网页浏览");
						UISwitcher.getInstance().putArg(
								"isXFractionable",
								Boolean.valueOf(true));
						UISwitcher.getInstance().putArg(
								"URL_NEED_START_WITH_HTTP",
								Boolean.valueOf(true));

						UISwitcher.getInstance().switchTo(WebViewFragment.class);
					}
				}), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
	}                                                                          
																				
	/**
	 * Returns the Y offset in pixels for an icon id. Guard icons are checked first, then fixed
	 * per-icon values, and then the view's flags for any other id.
	 */
	private int getImageVerticalOffset(int resId) {
		int returnValue = 0;
		if (isGuardIcon(resId))
		{
			returnValue = -DensityUtil.dpToPx(3);
		}
		else
		{
			switch (resId) {
			case R.drawable.guanliyuantubiao:
			case R.drawable.zhubotubiao:
				returnValue = -DensityUtil.dpToPx(2);
				break;
			case R.drawable.fensicaifuzhi0:
			case R.drawable.fensicaifuzhi1:
			case R.drawable.fensicaifuzhi2:
			case R.drawable.fensicaifuzhi3:
			case R.drawable.fensicaifuzhi4:
			case R.drawable.fensicaifuzhi5:
			case R.drawable.fensicaifuzhi6:
			case R.drawable.fensicaifuzhi7:
			case R.drawable.fensicaifuzhi8:
			case R.drawable.fensicaifuzhi9:
				returnValue = -DensityUtil.dpToPx(3);
				break;	
			case R.drawable.icon_jinbi:
				returnValue = -DensityUtil.dpToPx(4);
				break;
			case R.drawable.liaotian_guizuhuangdiltq:
			case R.drawable.liaotian_guizuqinwangltq:
			case R.drawable.liaotian_guizujinweiltq:
			case R.drawable.liaotian_guizuqishiltq:
			case R.drawable.liaotian_guizujiangjunltq:
				returnValue = -DensityUtil.dpToPx(4.8f);
				break;
			case R.drawable.icon_weideng1:
			case R.drawable.icon_weideng3:
			case R.drawable.icon_weideng4:
			case R.drawable.icon_weideng5:
			case R.drawable.icon_weideng2:
				// Tail light icons use -3.8 dp when the submarine flag is set and -1 dp otherwise.
				if (submarineTailLight) {
					returnValue = -DensityUtil.dpToPx(3.8f); // submarine
																// tail light
																// offset
				} else {
					returnValue = -DensityUtil.dpToPx(1); // roll
															// text icon align
				}
				break;
			case R.drawable.icon_weidengjiangbei1:
			case R.drawable.icon_weidengjiangbei2:
			case R.drawable.icon_weidengjiangbei3:
			case R.drawable.icon_weidengjiangbei4:
			case R.drawable.icon_weidengjiangbei5:
			case R.drawable.icon_weidengjiangbei6:
				returnValue = -DensityUtil.dpToPx(3.8f);
				break;
			default:
				// The flags are tested in sequence and the last true one wins. For example,
				// rollText and privateChat both true give -2 dp, and adding a VIP suffix gives
				// -2.8 dp.
				if (vipEnterImgBound) {
					returnValue = -DensityUtil.dpToPx(1);
				}
				/* roll text icon align */
				if (rollText) {
					returnValue = DensityUtil.dpToPx(1);
				}
				/* private chat */
				if (privateChat) {
					returnValue = -DensityUtil.dpToPx(2);
				}
				/* vip text suffix */
				if (hasVipSuffix) {
					returnValue = -DensityUtil.dpToPx(2.8f);
				}
				break;
			}
		}
		return returnValue;
	}
	
	/**
	 * Linear scan over AppConfig.treasureBoxIconIds; an id of 0 matches only if that array
	 * contains 0.
	 */
	private boolean isGuardIcon(int resId)
	{
		boolean isMatched = false;
		for (int i = 0; i < AppConfig.treasureBoxIconIds.length; i++)
		{
			if(resId == AppConfig.treasureBoxIconIds[i])
			{
				Logger2.debug(TAG, "(isGuardIcon) isGuardIcon");
				isMatched = true;
				break;
			}
		}	
		return isMatched;
	}

	/**
	 * Cuts the source at the first occurrence of the marker number and records in hasVipSuffix
	 * whether it was found; a source without the marker comes back unchanged.
	 */
	private String stripVipSuffixAndFlag(String url) {
		// 如果URL里面有符号909999999，则去除该后缀并记录标记
		hasVipSuffix = false;
		int suffixPosition = url.indexOf("909999999");
		if (suffixPosition != -1) {
			hasVipSuffix = true;
			url = url.substring(0, suffixPosition);
		}

		return url;
	}
	
	/**
	 * Same cut as stripVipSuffixAndFlag, but it leaves hasVipSuffix alone.
	 */
	private String stripVipSuffix(String url) {
		int suffixPosition = url.indexOf("909999999");
		if (suffixPosition != -1) {
			url = url.substring(0, suffixPosition);
		}

		return url;
	}

	/* 判断一个字符串是ID还是路径方法 */
	public int resolveImageId(String name) {
		// An all-digit name is taken as a resource id as it is; any other name is looked up as a
		// drawable, giving 0 when no drawable has that name.
		if (TextUtils.isDigitsOnly(name)) {
			return Integer.valueOf(name);
		} else {
			return getResources().getIdentifier(name, "drawable",
					getContext().getPackageName()); // 比如说name = liaotian_chongzhianniuKH_2x
		}
	}

	/**
	 * Only a SpannableStringBuilder is changed; any other Spanned is left as it is.
	 */
	public void replaceImageSpans(Spanned span) {
		if (span instanceof SpannableStringBuilder) {
			SpannableStringBuilder ssb = (SpannableStringBuilder) span;

			// Every ImageSpan gets a MarginableImageSpan over the same range, keeping its drawable
			// and its source without the suffix.
			ImageSpan[] oldSpans = span.getSpans(0, span.length(),
					ImageSpan.class);
			for (ImageSpan oldSpan : oldSpans) {
				int oldStart = span.getSpanStart(oldSpan);
				int oldEnd = span.getSpanEnd(oldSpan);
				String oldSource = stripVipSuffix(oldSpan.getSource()); // 比如为liaotian_chongzhianniuKH_2x.png
				Drawable oldDrawable = oldSpan.getDrawable();
					MarginableImageSpan mis = new MarginableImageSpan(oldDrawable,
							oldSource, ImageSpan.ALIGN_BASELINE);
					// The offset on the line after this is computed after stripVipSuffixAndFlag
					// has set hasVipSuffix for this span's source, so the default case of
					// getImageVerticalOffset sees this image's suffix state.
					mis.setCentered(contentCenterVertical); // icon
														// align to center
					mis.setOffsetY(getImageVerticalOffset(resolveImageId(stripVipSuffixAndFlag(oldSpan.getSource()))));
					// The new span is attached before the old one is removed, while the old start
					// and end are still known.
					ssb.setSpan(mis, oldStart, oldEnd,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);									
					ssb.removeSpan(oldSpan);
			}
		}
	}

	private String toHtmlText(String content) {
		content = content.replaceAll("&", "&amp;");
		content = content.replaceAll(HTML_FLOG_EXP, "&lt;");
		content = content.replaceAll(
				FACE_RESOURCE_PREFIX, "font");

		// 解决换行和空格不能被显示的问题
		content = content.replaceAll(ANTISPAM_SIGN_NEW,
				"<br/>");
		content = content.replaceAll(BLANK_SIGN_NEW,
				"&nbsp;&nbsp;");

		return content;
	}
	
	/**
	 * Markers that encodeTags puts in place of '<' and '>'. replaceHtmlTokens turns them into &lt;
	 * and &gt;, and decodeTags turns them back into raw brackets.
	 */
	private static final String FLOG_BACK_KEY = "319ae5724a2b46f5-b52c1ab78eb9e352";
	private static final String FLOG_FRONT_KEY = "da2894ecbef34bf8ae3b4edde24e7c79";

	private static final String BLANK_SIGN_ORI = "#imgagenbsplabel#";
	private static final String BLANK_SIGN_NEW = "QQX5_ENTER_@@@@@@_FOR_BLANK_27149_";
	/**
	 * A custom tag name in the text that is renamed to font, a tag Html.fromHtml understands.
	 */
	private static final String FACE_RESOURCE_PREFIX = "ctfahgoantt";
	/**
	 * Regex alternation of the openings whose '<' must survive escaping: img and the face tag,
	 * both opening and closing.
	 */
	private static final String HTML_TAG_WHITE_LIST = "<(img|" + FACE_RESOURCE_PREFIX + "|/" + FACE_RESOURCE_PREFIX + ")";
	/**
	 * Matches every '<' that does not open img or the face tag. For example, "<b>" becomes
	 * "&lt;b>" while "<img" is kept.
	 */
	private static final String HTML_FLOG_EXP = "((?!" + HTML_TAG_WHITE_LIST + ")<)";
	/**
	 * Marker that becomes a line break, since a raw newline in HTML would show as a space.
	 */
	private static final String ANTISPAM_SIGN_NEW = "QQX5_ENTER_@@@@@@_FOR_NEXT_LINE_27149_";
	
	/**
	 * The order matters. '&' is escaped first so the entities inserted later are not escaped
	 * again. The regex escape runs before the face tag is renamed, because the whitelist matches
	 * the original tag name and not font.
	 */
	private void replaceHtmlTokens(StringBuilder sb) {
		replaceInBuilder(sb, "&", "&amp;");
		replaceInBuilder(sb, "r1e2n3b4p5l6a7s8p9c0e", "&nbsp;");
		replaceInBuilder(sb, FLOG_BACK_KEY, "&lt;");
		replaceInBuilder(sb, FLOG_FRONT_KEY, "&gt;");
		replaceInBuilder(sb, BLANK_SIGN_ORI, " ");
		// Any '<' left here that does not open an allowed tag would otherwise be read as markup by
		// Html.fromHtml.
		replacePatternInBuilder(sb, HTML_FLOG_EXP, "&lt;");
		replaceInBuilder(sb, FACE_RESOURCE_PREFIX, "font");

		// 解决换行和空格不能被显示的问题
		replaceInBuilder(sb, ANTISPAM_SIGN_NEW, "<br/>");
		replaceInBuilder(sb, BLANK_SIGN_NEW, "&nbsp;&nbsp;");
	}

	/**
	 * Applies a regex to the whole contents and writes the result back into the same builder.
	 */
	private static void replacePatternInBuilder(StringBuilder sb, String regex,
			String dest) {
		String replaced = sb.toString().replaceAll(regex, dest);
		sb.setLength(0);
		sb.append(replaced);
	}

	/**
	 * Replaces every occurrence. Searching resumes after the inserted text, so a dest that
	 * contains source, such as "&" to "&amp;", does not loop.
	 */
	private static void replaceInBuilder(StringBuilder sb, String source,
			String dest) {
		int index = sb.indexOf(source);
		int sourceLen = source.length();
		int destLen = dest.length();

		while (index > -1) {
			sb.delete(index, index + sourceLen);
			sb.insert(index, dest);

			// For "a&b" with "&" to "&amp;": the match at 1 is replaced, giving "a&amp;b", and the
			// search resumes at 6, past the inserted text.
			index = sb.indexOf(source, index + destLen);
		}
	}

	/**
	 * Reverses encodeTags, giving raw '<' and '>' rather than entities.
	 */
	public static String decodeTags(String text) {
		StringBuilder sb = new StringBuilder(text);
		replaceInBuilder(sb, FLOG_BACK_KEY, "<");
		replaceInBuilder(sb, FLOG_FRONT_KEY, ">");

		return sb.toString();
	}

	/**
	 * Skips all face and HTML processing: the text is shown as it is, in an editable buffer.
	 */
	public void setNoHTMLText(String text) {
		super.setText(text, BufferType.EDITABLE);
	}

	/**
	 * Null or empty content gives ""; '&' is left unescaped.
	 */
	public static String escapeHtml(String content)
	{
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		content = content.replaceAll("<", "&lt;");
		content = content.replaceAll(">", "&gt;");
		return content;
	}

	/**
	 * Empty or null input gives "". replaceHtmlTokens turns the keys back into &lt; and &gt;, so
	 * the brackets display literally.
	 */
	public static String encodeTags(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		text = text
				.replaceAll("<", FLOG_BACK_KEY)
				.replaceAll(">", FLOG_FRONT_KEY);
		return text;
	}

	public void setBelongUIName(String uiName) {
		this.belongUIName = uiName;
	}

	public void setImageSize(int width) {
		this.imageSize = width;
	}

	/**
	 * 重置贴纸大小为默认大小
	 */
	public void resetImageSize() {
		this.setImageSize(getResources().getDimensionPixelSize(
				R.dimen.chat_image_width));
	}

	/**
	 * Link span for recognised URLs. updateDrawState does not call the superclass, so the color,
	 * underline and transparent background set here replace the default link style.
	 */
	class ClickableLinkSpan extends ClickableSpan {
		private final OnClickListener listener;

		public ClickableLinkSpan(OnClickListener l) {
			listener = l;
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onClick: Clickable");

			listener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The colors are read from resources on every draw-state update rather than cached.
			ds.setColor(ChatItemTextView.this.getResources().getColor(
					R.color.url_color));
			ds.setUnderlineText(true);
			ds.bgColor = ChatItemTextView.this.getResources().getColor(
					R.color.transparent);
		}
	}

	// 对于网页链接添加颜色，并通过ClickListener设置响应事件
	class AnchorLinkSpan extends ClickableSpan {
		private final OnClickListener listener;

		public AnchorLinkSpan(OnClickListener l) {
			listener = l;
		}

		@Override
		public void onClick(View v) {
			Log.d(TAG, "onClick: Clickable");
			listener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ChatItemTextView.this.getResources().getColor(
					R.color.anchor_linkurl_color));
			ds.setUnderlineText(true);
			ds.bgColor = ChatItemTextView.this.getResources().getColor(
					R.color.transparent);
		}
	}

	/**
	 * Returns its argument as it is.
	 */
	public static String rebuildText(String text)
	{
		return text;
	}
}
