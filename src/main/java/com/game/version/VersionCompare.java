/*
 * Tracks per-file resource versions using two maps parsed from text lines of the form "version
 * filename": a current map from the newest map file and a local map of what is stored on disk.
 * Page JavaScript calls initVersionInfo, or reqCurVersion queries a server; either path compares
 * the remote version number with version.txt and then downloads a new map or falls back to the
 * stored map, the bundled asset or a download. Each path that ends with a loaded map sets
 * Global.main.isIntercept to true. getVersion then answers per-file lookups, and updateVersion
 * records a file's new version in the local map and rewrites its file. Both maps are static and
 * shared by all instances.
 */
package com.game.version;

import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.game.quick.MainActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionCompare {
	private static final String TAG = "VersionCompare";

	private MainActivity mainActivity;
	/**
	 * The constructor loads the local map at once, so ResManager.resPath and Global.main must
	 * already be usable when an instance is created.
	 */
	public VersionCompare(MainActivity mainActivity){
		this.mainActivity = mainActivity;
		initLocalVersionMap();
	}
	
	/**
	 * Expects JSON with an int "version" and string "mapUrl" and "callbackName"; if any is
	 * missing, a JSONException is caught and only printed. Global.resUrl becomes the text before
	 * the first "map.txt", e.g. "a/b/map.txt" gives "a/b/". The call runs on the JavaScript bridge
	 * thread, and loadCurVersion blocks that thread while it downloads.
	 */
	@JavascriptInterface
	public void initVersionInfo(String json){
		
		Log.e("MyTest1", json);
		try {
			JSONObject info = new JSONObject(json);
			int version = info.getInt("version");
			String mapUrl = info.getString("mapUrl");
			String callbackName = info.getString("callbackName");
			Global.resUrl = mapUrl.split("map.txt")[0];
			if(mainActivity!=null)
				mainActivity.startPullPackage();
			initVersion(version, mapUrl,callbackName);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Integer.valueOf parses the entire content of version.txt, so the file must hold only digits.
	 * setVersionByKey writes the number with no newline, which keeps this parse working. For
	 * example, stored "12" and remote 13 downloads the map; remote 12 uses the local copy.
	 */
	public void initVersion(int version, String mapUrl,String callbackName){
		String value = getVersionByKey("version");
		Log.e("MyTest1", "initVersion:"+version+","+value);
		if (version > Integer.valueOf(value)) {// 新版本
			Log.e("MyTest1", "loadCurVersion");
			loadCurVersion(mapUrl,Integer.toString(version));
		} else {
			Log.e("MyTest1", "initCurVersionMap");
			initCurVersionMap();
			// An empty current map means nothing is stored: the bundled asset is copied to
			// curVersionMap.txt and parsed, and the map is downloaded only if the asset is empty
			// too.
			if (curVersionMap.isEmpty()) {// 本地没有
				byte[] data = getAssetsVersionData();
				if (data!=null&&data.length>0) {// 本地拷贝存在
					FileUtils.writeFile(new File(ResManager.resPath+"/curVersionMap.txt"), data);
					initCurVersionMap(data);
					
					Global.main.isIntercept = true;
				} else {// 下载
					loadCurVersion(mapUrl, Integer.toString(version));
				}
			} else {// 内置已初始化完成。

				Global.main.isIntercept = true;

			}
		}
	}
	
	/**
	 * Starts a worker thread that POSTs to the fixed endpoint with 10-second timeouts, reads the
	 * body as JSON and passes it to resCurVersion on that same thread. The synchronized modifier
	 * covers only the thread start, not the request; any failure is only printed.
	 */
	synchronized public void reqCurVersion() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					// 定义获取文件内容的URL
					URL url = new URL("https://game-host.example/game/getVersion.php");
					// 打开URL连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// 设置连接超时
					conn.setConnectTimeout(10 * 1000);
					conn.setReadTimeout(10 * 1000);
					// 设置请求类型为POST类型
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.setDoInput(true);
					conn.connect();
					conn.getResponseCode();
					// 取得输入流，并使用Reader读取
					InputStream is = conn.getInputStream();
					String my = converStreamToString(is);
					is.close();
					Log.e("VERSION1", my);
					JSONObject info = new JSONObject(my);
					resCurVersion(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Same decision as initVersion, except both version numbers are parsed from strings, and
	 * "mapUrl" is read only when a download is needed.
	 */
	public void resCurVersion(JSONObject map){
		try{
			String value = getVersionByKey("version");
			Log.e("MY","VALUE: "+value);
			String version =  map.getString("version");
			if(Integer.valueOf(version)>Integer.valueOf(value)){
				Log.e(TAG,"新版本号，下载新ver");
				String version_url = map.getString("mapUrl");
				loadCurVersion(version_url, version);
			}else{
				Log.e(TAG,"无新版本号，加载本地");
				initCurVersionMap();
				if (curVersionMap.isEmpty()) {// 本地没有
					byte[] data = getAssetsVersionData();
					if (data!=null&&data.length>0) {// 本地拷贝存在
						Log.e(TAG,"无新版本号，本地布存在，复制assets");
						FileUtils.writeFile(new File(ResManager.resPath+"/curVersionMap.txt"), data);
						initCurVersionMap(data);
						Global.main.isIntercept = true;
					} else {// 下载新的
						Log.e(TAG,"无新版本号，本地布存在，下载新的");
						String version_url = map.getString("mapUrl");
						loadCurVersion(version_url, version);
					}
				} else {// 内置已初始化完成。
					Global.main.isIntercept = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The map is parsed and saved before version.txt is advanced, so a failed download leaves the
	 * stored version unchanged and it is retried on the next check. The local map is filled from
	 * the same data only when it is empty, so after a first install getVersion returns "" for
	 * every file.
	 */
	private void loadCurVersion(String url, final String version) {
		HttpURLConnection conn = null;
		try {
			// 定义获取文件内容的URL
			URL trueURL = new URL(url);
			// 打开URL连接
			conn = (HttpURLConnection)trueURL.openConnection();
			// The no-cache header asks caches along the way to return a fresh copy of the map.
			conn.setRequestProperty("Cache-control","no-cache");

			// 取得输入流，并使用Reader读取
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] btArray = new byte[1024];
			int len=0;
			while ((len = is.read(btArray)) != -1) {
				bos.write(btArray,0,len);
			}
			bos.close();
			is.close();
			initCurVersionMap(bos.toByteArray());
			FileUtils.writeFile(new File(ResManager.resPath+"/curVersionMap.txt"), bos.toByteArray());
			setVersionByKey("version", version);
			if (localVersionMap.isEmpty()) {
				initLocalVersionMap(bos.toByteArray());
			}
			
			Global.main.isIntercept = true;

		} catch (Exception e) {
			Log.e(TAG, "e.printStackTrace" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	
	
	
	// ////////////////////////////////////////ver
	// compare///////////////////////////////

	// 获得配置version的值
	public String getVersionByKey(String key) {
		byte[] data = ResManager.getRes("/version.txt");
		String result = new String(data);
		return  result;
	}

	// 配置version的值
	public void setVersionByKey(String key, String value) {
		byte[] v = value.getBytes();
		FileUtils.writeFile(new File(ResManager.resPath+"/version.txt"), v);
	}
	
	/**
	 * Appends "\n" after every line, so the result always ends with a newline; JSONObject accepts
	 * trailing whitespace.
	 */
	private String converStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		return sb.toString();
	}

	/**
	 * Static, so the maps are shared with the static getVersion and updateVersion, and every
	 * instance replaces their contents.
	 */
	private static String localVersionTxtData;
	private static HashMap<String, String> localVersionMap = new HashMap<String, String>();
	private static HashMap<String, String> curVersionMap = new HashMap<String, String>();

	/**
	 * Prefers the saved localVersionMap.txt. When it is missing or empty, the bundled asset map is
	 * copied and saved, so on first launch the local map matches the bundled one.
	 */
	private void initLocalVersionMap() {
		byte[] data = ResManager.getRes("/localVersionMap.txt");
		if(data==null||data.length==0){
			data = getAssetsVersionData();
			if(data.length>0){
				FileUtils.writeFile(new File(ResManager.resPath+"/localVersionMap.txt"), data);
			}
		}
		localVersionTxtData = readVersion(data, localVersionMap);
	}
	
	private void initLocalVersionMap(byte[] data){
		localVersionTxtData = readVersion(data, localVersionMap);
		if(data.length>0){
			FileUtils.writeFile(new File(ResManager.resPath+"/localVersionMap.txt"), data);
		}
	}

	/**
	 * Never returns null: a missing asset or a read error gives an empty array, or only the bytes
	 * read before the error.
	 */
	private byte[] getAssetsVersionData(){

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		AssetManager assetManager = Global.main.getAssets();

		byte[] ba = new byte[1024];

		try {
			InputStream inputStream = assetManager.open("bin/map.txt");

			int len=0;
			while ((len = inputStream.read(ba)) != -1) {
				bos.write(ba,0,len);
			}
			inputStream.close();
		} catch (Exception  e) {
			e.printStackTrace();
		}

		return bos.toByteArray();
	}

	/**
	 * The map is not cleared first, so entries from the file are added over any already present.
	 */
	private void initCurVersionMap() {
		byte[] data = ResManager.getRes("/curVersionMap.txt");
		readVersion(data, curVersionMap);
	}
	
	private void initCurVersionMap(byte[] data) {
		if (data!=null&&data.length>0) {
			curVersionMap.clear();
			readVersion(data, curVersionMap);
		}
	}

	// 每行格式为 "版本 文件名"，解析后以文件名为键存入map
	private static String readVersion(byte[] data,HashMap<String, String> map){
			String result = new String(data);
			if(data.length==0){
				return "";
			}
			String[] vers = result.split("\\n");
			for (int i = 0; i < vers.length; i++) {
				vers[i] = vers[i].replaceAll("\r|\n", "");
				String[] ms = vers[i].split(" ");
				if (ms.length > 1)
					map.put(ms[1], ms[0]);
			}
			return result;
	}
	
	/**
	 * Returns "" when the current map is not loaded yet or when the file's current version equals
	 * its local version, and "pass" when the file is missing from the current map. Otherwise it
	 * returns the current version. For example, current "5" and local "4" gives "5", while local
	 * "5" gives "". A missing key returns getValue's literal "", which the identity check matches.
	 */
	public static String getVersion(String fileString) {
		String tmp = "";
		String tmp2 = "";
		// curVersionTxtData本地布读取
		if (curVersionMap != null && !curVersionMap.isEmpty()) {
			tmp = getValue(curVersionMap, fileString);
			if (tmp=="")// 不需要吞掉请求
				return "pass";
		} else {// 内置
			return "";// 尚未初始化好
		}
		tmp2 = getValue(localVersionMap, fileString);
		if (tmp.equals(tmp2)) {// 和local同，使用默认内置。
			return "";
		}
		return tmp;
	}

	private static String getValue(HashMap<String, String> map, String fileString) {
		String value = "";
		if (map.containsKey(fileString)) {
			value = map.get(fileString);
		}
		return value;
	}

	/**
	 * Only updateVersion takes this lock, so it keeps concurrent updates from interleaving their
	 * put and file rewrite.
	 */
	private final static Object mapLock = new Object();

	/**
	 * An empty value is ignored. Otherwise the whole local map is rewritten in the "version
	 * filename" format that readVersion parses, in HashMap iteration order.
	 */
	public static void updateVersion(String key, String value) {
		if (value.equals("")) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		synchronized (mapLock) {
			localVersionMap.put(key, value);
			for (Map.Entry<String, String> entry : localVersionMap.entrySet()) {
				sb.append(entry.getValue()).append(" ").append(entry.getKey()).append("\n");
			}
			byte array[] = sb.toString().getBytes();
			if (array.length>0){
				FileUtils.writeFile(new File(ResManager.resPath + "/localVersionMap.txt"), array);
			}

		}
	}
}
