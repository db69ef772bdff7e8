/*
 * Reads the version names of installed packages through PackageManager, and reads one-line text
 * from two raw resources, returning null or "1" instead of throwing when a lookup or read fails.
 */
package com.quadevik.easyflashlight.pro.sysinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quadevik.easyflashlight.pro.R;

import java.io.IOException;
import java.io.InputStream;

public class AppInfo {
	// 获取应用自身版本号
	public static String getAppVersion(Context context) {
		if (context != null) {
			String packageName = context.getPackageName();
			return getPackageVersion(context, packageName);
		}
		return null;
	}

	// 获取其他应用（包括系统应用）版本号
	public static String getPackageVersion(Context context, String packageName) {
		String versionName = null;
		// A null context, an empty or null name, or a package lookup that throws (for example, for
		// an unknown name) all give null.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			try {
				final PackageInfo pkgInfo = context.getPackageManager()
						.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				if (pkgInfo != null) {
					versionName = pkgInfo.versionName;
				}
			} catch (Exception e) {
			}
		}
		return versionName;
	}

	/**
	 * 读取 uid 资源文件内容
	 */
	public static String readUidFile(Context context) {
		String str = null;
		InputStream stream = context.getResources().openRawResource(R.raw.uid);
		// 定义1K的缓冲区
		int len = 1024;
		byte[] buffer = new byte[len];
		try {
			// Only one read of at most 1024 bytes is made, so content that is longer or that the
			// stream returns in several chunks is cut off.
			len = stream.read(buffer);
			if (len > 0) {
				byte[] data = new byte[len];
				for (int i = 0; i < len; i++) {
					data[i] = buffer[i];
				}
				// The bytes are decoded with the platform default charset and trimmed, then every
				// CR-LF and LF is removed, so a file of two lines comes back as those lines joined
				// together.
				str = new String(data);
				str = str.trim();
				if (null != data && str.contains("\r\n") || str.contains("\n")) {
					str = str.replaceAll("\r\n", "").replaceAll("\n", "");
				}
			} else {
				// An empty resource or a read error gives "1".
				str = "1";
			}
		} catch (IOException e) {
			e.printStackTrace();
			str = "1";
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * Uses the same read and cleanup as readUidFile, applied to the svn raw resource.
	 */
	public static String readSvnFile(Context context) {
		String str = null;
		InputStream stream = context.getResources().openRawResource(R.raw.svn);
		// 定义1K的缓冲区
		int len = 1024;
		byte[] buffer = new byte[len];
		try {
			len = stream.read(buffer);
			if (len > 0) {
				byte[] data = new byte[len];
				for (int i = 0; i < len; i++) {
					data[i] = buffer[i];
				}
				str = new String(data);
				str = str.trim();
				if (null != data && str.contains("\r\n") || str.contains("\n")) {
					str = str.replaceAll("\r\n", "").replaceAll("\n", "");
				}
			} else {
				str = "1";
			}
		} catch (IOException e) {
			e.printStackTrace();
			str = "1";
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

}
