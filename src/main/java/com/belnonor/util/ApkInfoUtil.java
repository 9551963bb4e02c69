/*
 * Reads the signing certificate of an APK or JAR and returns it as a hex string.
 * getApkCertificateHex asks getCertificate for one certificate. getCertificate opens the archive
 * and passes its entries to loadCertificates until one of them yields certificates, and the first
 * of those is hex-encoded. Each failure ends in an empty string, never an exception to the caller.
 */
package com.belnonor.util;

import com.qq.taf.jce.HexUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkInfoUtil {

	public static String getApkCertificateHex(String apkName) {
		String certStr = "";
		try {
			Certificate cert = getCertificate(apkName);
			if (cert != null) {
				byte[] certBytes = cert.getEncoded();
				certStr = HexUtil.bytes2HexStr(certBytes);
			}
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return certStr;
	}

	private static Certificate getCertificate(String path) {
		// One buffer is reused for every entry, and its contents are only drained, never examined.
		byte[] readBuffer = new byte[8192];
		JarFile sfile = null;
		try {
			sfile = new JarFile(path);
			Certificate[] certs = null;
			Enumeration<JarEntry> entries = sfile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				// Files under META-INF/ hold the signature data itself and carry no certificates,
				// so they are skipped.
				if (entry.getName().startsWith("META-INF/")) continue;

				certs = loadCertificates(sfile, entry, readBuffer);
				if(certs != null && certs.length >0) {
					break;
				}
			}
			// certs holds the result for the entry the loop stopped at, so an unsigned last entry
			// leaves it null and the method returns null.
			if(certs != null) {
				return certs[0];
			}
		} catch (Exception e){

		} finally {
			if (sfile != null) {
				try {
					sfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		InputStream is = null;
		try {
			is = jarFile.getInputStream(je);
			// The entry has to be read completely before its certificates are available
			while (is.read(readBuffer, 0, readBuffer.length) != -1) {
			}
			// getCertificates gives null for an entry that is not signed.
			return je != null ? je.getCertificates() : null;
		} catch (IOException e) {
			System.err.println("Exception reading " + je.getName() + " in "
					+ jarFile.getName() + ": " + e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
