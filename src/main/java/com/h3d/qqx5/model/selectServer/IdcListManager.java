/*
 * Turns XML into server lists and help text using XmlPullParser. parseIdcListXml walks a parser
 * supplied by the caller. For each IDC element and its nested addr elements it appends one
 * ServerInfo to the caller's list. It also gathers SvrIP and SvrPort val attributes into two
 * instance lists, which getServerIps and getServerPorts join with '|'. loadUserProxyFile and
 * loadMyLevelHelpMessages open bundled assets with the Android pull parser and hand them to
 * private parsers that build ServerInfo or LevelHelpItem entries the same way. Only
 * parseIdcListXml resets the instance lists, so the getters show the result of its last accepted
 * call.
 */
package com.h3d.qqx5.model.selectServer;

import android.content.Context;
import android.util.Xml;

import com.h3d.qqx5.info.IpAddress;
import com.h3d.qqx5.ui.view.mylevel.LevelHelpItem;
import com.h3d.qqx5.utils.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IdcListManager {
	private static final String TAG = "IdcListManager";
	private String idcName = "";
	/**
	 * Holds the val attribute of every SvrIP element in document order, duplicates kept.
	 */
	private List<String> serverIps = new ArrayList<String>();
	/**
	 * Filled separately from serverIps, so the two lists' sizes and order need not match.
	 */
	private List<String> serverPorts = new ArrayList<String>();

	public String getServerIps() {
		String strIps = new String();
		Iterator<String> itEle = serverIps.iterator();
		while (itEle.hasNext()) {
			String strIp = itEle.next();
			strIps += strIp;
			strIps += "|";
		}

		// Drops the trailing '|' added after the last element; the guard avoids substring(0, -1)
		// when nothing was appended.
		if (strIps.length() > 0) {
			strIps = strIps.substring(0, strIps.length() - 1);
		}

		return strIps;
	}

	/**
	 * Same join over serverPorts, e.g. [8000, 8001] gives "8000|8001".
	 */
	public String getServerPorts() {
		String strIps = new String();
		Iterator<String> itEle = serverPorts.iterator();
		while (itEle.hasNext()) {
			String strIp = itEle.next();
			strIps += strIp;
			strIps += "|";
		}

		if (strIps.length() > 0) {
			strIps = strIps.substring(0, strIps.length() - 1);
		}

		return strIps;
	}

	public String getIdcName() {
		return idcName;
	}

	/**
	 * Reads events from the parser's current one up to END_DOCUMENT and appends one ServerInfo per
	 * IDC element, keeping entries already in serverInfos. Returns true only if the loop reaches
	 * the end without a pull-parser or I/O error.
	 */
	public boolean parseIdcListXml(List<ServerInfo> serverInfos,
			XmlPullParser parser) {
		boolean result = false;
		if (parser == null) {
			Logger2.e(TAG, "parser is null");
			return result;
		}

		if (serverInfos == null) {
			Logger2.e(TAG, "serverInfos is null");
			return result;
		}

		// The lists are cleared only after both null checks pass, so a rejected call keeps the
		// earlier IP and port values.
		serverIps.clear();
		serverPorts.clear();
		try {
			// Both are non-null only between an IDC start tag and its end tag; an addr outside
			// that span is logged and dropped.
			List<IpAddress> serverIpAddresses = null;
			ServerInfo serverInfo = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Element names are matched case-sensitively, while the attribute names below
					// are matched ignoring case.
					if (parser.getName().equals("IDC")) {
						serverInfo = new ServerInfo();
						serverIpAddresses = new LinkedList<IpAddress>();
						parseServerAttributes(parser, serverInfo);
					} else if (parser.getName().equals("addr")) {
						if (serverIpAddresses != null) {
							IpAddress serverIpAddress = new IpAddress();
							parseAddressAttributes(parser, serverIpAddress);
							serverIpAddresses.add(serverIpAddress);
						} else {
							Logger2.e(TAG, "xml addr node without parent idc");
						}
					} else if (parser.getName().equals("SvrIP")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attributeName = parser.getAttributeName(i);
							if (attributeName.equalsIgnoreCase("val")) {
								serverIps
										.add(parser.getAttributeValue(i));
							}
						}
					} else if (parser.getName().equals("SvrPort")) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attributeName = parser.getAttributeName(i);
							if (attributeName.equalsIgnoreCase("val")) {
								serverPorts
										.add(parser.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Addresses are attached at the closing tag, so every addr anywhere inside the
					// IDC counts. Both holders are then reset, which makes later addr tags
					// rejected until the next IDC.
					if (parser.getName().equals("IDC")) {
						serverInfo.setServerIpAddresses(serverIpAddresses);
						serverInfos.add(serverInfo);
						serverIpAddresses = null;
						serverInfo = null;
					}
					break;
				}

				eventType = parser.next();
			}
			result = true;

		} catch (XmlPullParserException e) {
			Logger2.e(TAG, "parseIdcListXml " + e.toString());
		} catch (IOException e) {
			Logger2.e(TAG, "parseIdcListXml " + e.toString());
		}
		return result;
	}

	/**
	 * Sets recommend to false first, so an IDC without that attribute is never recommended.
	 * Unknown attributes are ignored, and when two names match ignoring case, the later one wins.
	 */
	public void parseServerAttributes(XmlPullParser parser,
			ServerInfo serverInfo) {
		serverInfo.setRecommend(false);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			if (attributeName.equalsIgnoreCase("name")) {
				serverInfo.setServerName(parser.getAttributeValue(i));
			} else if (attributeName.equalsIgnoreCase("group")) {
				serverInfo.setGroupName(parser.getAttributeValue(i));
			} else if (attributeName.equalsIgnoreCase("recommend")) {
				// Any non-zero integer counts as recommended ("2" gives true, "0" false); a
				// non-numeric value throws NumberFormatException.
				int recommend = Integer.valueOf(parser.getAttributeValue(i));
				serverInfo.setRecommend(recommend != 0);
			} else if (attributeName.equalsIgnoreCase("zoneid")) {
				// Without a zoneid attribute, the ServerInfo keeps its default zone 0.
				int zoneId = Integer.valueOf(parser.getAttributeValue(i));
				serverInfo.setZoneId(zoneId);
			}
		}
	}

	/**
	 * Sets ip and port from the matching attributes; a missing attribute leaves that field as it
	 * was, and a non-numeric port throws NumberFormatException.
	 */
	public void parseAddressAttributes(XmlPullParser parser,
			IpAddress serverIpAddress) {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			String attributeName = parser.getAttributeName(i);
			if (attributeName.equalsIgnoreCase("ip")) {
				serverIpAddress.ip = parser.getAttributeValue(i);
			} else if (attributeName.equalsIgnoreCase("port")) {
				serverIpAddress.port = Integer.valueOf(parser.getAttributeValue(i));
			}
		}
	}

	/**
	 * Appends the entries of the bundled user proxy asset to serverInfos; the boolean from
	 * loadUserProxyFile is not used.
	 */
	public void loadUserProxyInfos(Context context, List<ServerInfo> serverInfos) {
		Logger2.info(TAG,  "(setUserProxyInfos) ");

		// 加载用户自定义加速Ip xml文件
		loadUserProxyFile(serverInfos, context);
		if ("online".equals("neiwang")) {
			replaceNeiWangUserProxyInfos(serverInfos);
		}

	}

	/**
	 * 替换用户自定义加速Ip
	 * 
	 * @param serverInfos
	 *            服务器列表
	 */
	private boolean replaceNeiWangUserProxyInfos(List<ServerInfo> serverInfos) {
		Logger2.info(TAG, "(replaceNeiWangUserProxyInfos) ");
		if (null == serverInfos || serverInfos.size() == 0) {
			Logger2.e(TAG, "replaceNeiWangUserProxyInfos serverInfos is null");
			return false;
		}
		
		Logger2.info(TAG, "(replaceNeiWangUserProxyInfos) BuildConfig.NEIWANG_USER_PROXY_IPS:") ;
		if (null != "" && !("".trim().equals(""))) {
			
			// 服务器列表中第一个保存该内网的ip信息
			ServerInfo serverInfo = serverInfos.get(0);
			String neiWangIps = "";
			String[] neiWangIpArr = neiWangIps.split(",");

			List<IpAddress> serverIpAddresses = new ArrayList<IpAddress>();
			if (null != neiWangIpArr && neiWangIpArr.length > 0) {
				for (String ipAddressInfo : neiWangIpArr) {
					Logger2.debug(TAG, "(replaceNeiWangUserProxyInfos) ipAddressInfo:" + ipAddressInfo) ;
					if (null != ipAddressInfo) {
						String[] ipAddressAndPort = ipAddressInfo.split(":");
						Logger2.debug(TAG, "(replaceNeiWangUserProxyInfos) ipAddressAndPort:" + ipAddressAndPort) ;
						if (null != ipAddressAndPort && ipAddressAndPort.length >= 2) {
							IpAddress serverIpAddress = new IpAddress();
							serverIpAddress.ip = ipAddressAndPort[0];
							serverIpAddress.port = Integer.parseInt(ipAddressAndPort[1]);
							serverIpAddresses.add(serverIpAddress);
						} else {
							Logger2.e(TAG, "(replaceNeiWangUserProxyInfos) ipAddressAndPort is error");
							continue;
						}
					}
				}
			}
			serverInfo.setServerIpAddresses(serverIpAddresses);
		}

		return true;
	}

	/**
	 * 解析用户自定义加速ip xml文件
	 */
	public boolean loadUserProxyFile(List<ServerInfo> serverInfos,
			Context context) {
		// True only when the asset opens and parses fully; a missing asset or a parse error is
		// logged and gives false.
		boolean result = false;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream stream = null;
		try {
			stream = context.getAssets().open("user_proxy_address.xml");
			parser.setInput(stream, "utf-8"); // 设置输入流 并指明编码方式
			result = parseUserProxyAddressXml(serverInfos, parser);
			if (result && null != stream) {
				stream.close();

			}
		} catch (IOException e) {
			Logger2.e(TAG, "parseUserProxyFile_InUI " + e.toString());
		} catch (XmlPullParserException e) {
			Logger2.e(TAG, "parseUserProxyFile_InUI " + e.toString());
		}
		return result;
	}

	/**
	 * Works like parseIdcListXml but keys on user_proxy elements. It leaves out the SvrIP/SvrPort
	 * handling and the clearing of instance lists; attributes still go through
	 * parseServerAttributes.
	 */
	private boolean parseUserProxyAddressXml(List<ServerInfo> serverInfos,
			XmlPullParser parser) {
		boolean result = false;

		if (parser == null) {
			Logger2.e(TAG, "parseUserProxyAddressXml parser is null");
			return result;
		}

		if (serverInfos == null) {
			Logger2.e(TAG, "parseUserProxyAddressXml serverInfos is null");
			return result;
		}

		try {
			List<IpAddress> serverIpAddresses = null;
			ServerInfo serverInfo = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					if (parser.getName().equals("user_proxy")) {
						serverIpAddresses = new LinkedList<IpAddress>();
						serverInfo = new ServerInfo();
						parseServerAttributes(parser, serverInfo);
					} else if (parser.getName().equals("addr")) {
						if (serverIpAddresses != null) {
							IpAddress serverIpAddress = new IpAddress();
							parseAddressAttributes(parser, serverIpAddress);
							serverIpAddresses.add(serverIpAddress);
						} else {
							Logger2.e(TAG,
									"xml addr node without parent user_proxy");
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// As with IDC, addresses attach at the closing tag and the holders reset, so
					// an addr outside user_proxy is rejected.
					if (parser.getName().equals("user_proxy")) {
						serverInfo.setServerIpAddresses(serverIpAddresses);
						serverInfos.add(serverInfo);
						serverIpAddresses = null;
						serverInfo = null;
					}
					break;
				}

				eventType = parser.next();
			}
			result = true;

		} catch (XmlPullParserException e) {
			Logger2.e(TAG, "parseUserProxyAddressXml " + e.toString());
		} catch (IOException e) {
			Logger2.e(TAG, "parseUserProxyAddressXml " + e.toString());
		}
		return result;
	}

	/**
	 * Appends one LevelHelpItem per levelhelpmessage element of the UTF-8 asset; an open or parse
	 * failure is logged and returns false.
	 */
	public boolean loadMyLevelHelpMessages(List<LevelHelpItem> levelHelpMessage,
			Context context) {
		boolean result = false;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream stream = null;
		try {
			stream = context.getAssets().open("mylevelhelp_context.xml");
			parser.setInput(stream, "utf-8"); // 设置输入流 并指明编码方式
			result = parseMyLevelHelpMessageXml(levelHelpMessage, parser);
		} catch (IOException e) {
			Logger2.e(TAG, "parseMyLevelHelpMessage_InUI " + e.toString());
			return false;
		} catch (XmlPullParserException e) {
			Logger2.e(TAG, "parseMyLevelHelpMessage_InUI " + e.toString());
			return false;
		}
		if (result && null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				Logger2.e(TAG, "parseUserProxyFile_InUI " + e.toString());
			}
		}
		return result;
	}

	/**
	 * Every levelhelpmessage start tag adds one item, even one with no type or content attribute;
	 * end tags and other elements are skipped.
	 */
	private boolean parseMyLevelHelpMessageXml(
			List<LevelHelpItem> levelHelpMessage, XmlPullParser parser) {
		boolean result = false;
		if (parser == null) {
			Logger2.e(TAG, "parseMyLevelHelpMessageXml parser is null");
			return result;
		}

		if (levelHelpMessage == null) {
			Logger2.e(TAG, "parseMyLevelHelpMessageXml levelHelpMessage is null");
			return result;
		}

		try {
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					if (parser.getName().equals("levelhelpmessage")) {
						LevelHelpItem helpItem = new LevelHelpItem();
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String attributeName = parser.getAttributeName(i);
							if (attributeName.equalsIgnoreCase("type")) {
								// A non-numeric type throws NumberFormatException, which neither
								// this method nor its caller catches.
								helpItem.index = Integer.parseInt(parser
										.getAttributeValue(i));
							} else if (attributeName
									.equalsIgnoreCase("content")) {
								// The two characters backslash and n in the attribute become a
								// real newline, so "a\nb" written literally in the XML shows as
								// two lines.
								helpItem.text = parser.getAttributeValue(i)
										.replace("\\n", "\n");
							}
						}
						levelHelpMessage.add(helpItem);
					}
					break;
				}

				eventType = parser.next();
			}
			result = true;

		} catch (XmlPullParserException e) {
			Logger2.e(TAG, "parseMyLevelHelpMessageXml " + e.toString());
		} catch (IOException e) {
			Logger2.e(TAG, "parseMyLevelHelpMessageXml " + e.toString());
		}
		return result;
	}

}
