package com.torriza.mobile.recharge.a;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.torriza.mobile.kk.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 检测安全支付服务: Alipay pays through its secure-pay service, a separate app. When it is not
 * installed, the copy that this app carries in its assets is checked and offered for install.
 */
public class ApkUpdater {

	static final String SERVICE_PACKAGE = "com.alipay.android.app";
	static final String SERVICE_APK = "alipay_msp.apk";

	Context context;
	Handler handler = new PayHandler(this);
	private ProgressDialog progress;

	public ApkUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Whether the service is installed, ready to pay. If not, it starts the check and install of
	 * the carried copy, or says that the service is missing when the app carries none.
	 */
	public boolean checkUpdate() {
		if (getInstalledService() != null) {
			return true;
		}
		// The archive is copied to the cache folder because the package manager reads an archive
		// from a file path, and assets have none.
		String apkPath = context.getCacheDir().getAbsolutePath() + "/" + SERVICE_APK;
		try {
			// The IOException also covers an app that carries no copy in its assets, hence the
			// missing-service message.
			copyAsset(apkPath);
		} catch (IOException e) {
			Toast.makeText(context, R.string.alipay_service_missing, Toast.LENGTH_LONG).show();
			return false;
		}
		progress = PayHelper.showProgressDialog(context, null,
				context.getString(R.string.alipay_checking), false, true);
		// The signature is read on its own thread. false means only "not ready yet", whatever the
		// check later finds.
		new Thread(new SignCheckTask(this, apkPath)).start();
		return false;
	}

	private PackageInfo getInstalledService() {
		try {
			return context.getPackageManager().getPackageInfo(SERVICE_PACKAGE,
					PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private void copyAsset(String path) throws IOException {
		InputStream in = context.getAssets().open(SERVICE_APK);
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	void hideProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	void showInstallDialog(Context context, String apkPath) {
		new AlertDialog.Builder(context).setTitle(R.string.alipay_install_title)
				.setMessage(R.string.alipay_install_message)
				.setPositiveButton(R.string.ok, new InstallClickListener(this, apkPath, context))
				.setNegativeButton(R.string.cancel, new NoOpClickListener(this)).show();
	}

	static PackageInfo getApkPackageInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
	}

	/** The key that signed the package, or null. */
	String getSignature(PackageInfo info) {
		// Null for a missing package, or for one read without its signatures.
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return null;
		}
		// Only the first signer is compared.
		return info.signatures[0].toCharsString();
	}

	/**
	 * Whether the archive is signed with the installed service's key, which the system asks of an
	 * update; with no service installed any key will do.
	 */
	boolean checkSignature(Context context, String signKey, String apkPath) {
		String installedKey = getSignature(getInstalledService());
		// A null installedKey means no service is installed, and then any signKey passes, even
		// null.
		return installedKey == null || installedKey.equals(signKey);
	}
}
