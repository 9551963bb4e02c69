/*
 * Image file helpers. isImage reads a whole file into memory and compares its leading bytes with
 * fixed signatures, using two byte-combining helpers. saveBitmap writes a bitmap as a JPEG into a
 * paintpad folder under the public Pictures directory.
 */
package com.tencent.pb.paintpad.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ImageUtils {
	/**
	 * Shifts the first byte up 8 bits, ORs in the second, then masks to the low 16 bits. For bytes
	 * FF D8 the mask drops the sign-extended top bits and yields 0xFFD8.
	 */
	private static int readUInt16(byte[] raw) {
		int i = 0;
		i |= raw[0]; i <<= 8;
		i |= raw[1];
		return (i & 0xFFFF);
	}

	/**
	 * ORs in each of the four bytes with an 8-bit left shift between them, so the first byte ends
	 * up in the top 8 bits; no mask is applied.
	 */
	private static int readInt32(byte[] raw) {
		int i = 0;
		i |= raw[0]; i <<= 8;
		i |= raw[1]; i <<= 8;
		i |= raw[2]; i <<= 8;
		i |= raw[3];
		return i;
	}

	/**
	 * 判断一个文件是否是图片
	 * @return 是BMP、JPG或PNG返回true，否则返回false
	 */
	public static boolean isImage(File file) {
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
			int flen = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while ((flen = fis.read(buf)) > 0) {
				baos.write(buf, 0, flen);
			}
			fis.close();
			baos.close();
			byte[] buffer = baos.toByteArray();

			String mFiletype = new String(new byte[] { buffer[0], buffer[1],
					buffer[2] });
			// Gif
			if (mFiletype.equals("GIF")) {
				Logger.i("FileUtil", "is gif");
				return false;
			}
			int mCode = readUInt16(new byte[] { buffer[0], buffer[1] });
			// Bmp
			if (0x4D42 == mCode) {
				Logger.i("FileUtil", "is bmp");
				return true;
			}

			// Jpg
			if (0xFFD8 == mCode) {
				Logger.i("FileUtil", "is jpg");
				return true;
			}
			int mCodepng1 = readInt32(new byte[] { buffer[0], buffer[1],
					buffer[2], buffer[3] });
			// Png
			if ((0x89504E47 == mCodepng1) && (0x0D0A1A0A == readInt32(new byte[] { buffer[4], buffer[5],
					buffer[6], buffer[7] }))) {
				Logger.i("FileUtil", "is png");
				return true;
			}
			Logger.i("FileUtil", "is not image");
			return false;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/** save bitmap to paintpad folder and return the absolute path of the file, or null if it could not be written */
	public static String saveBitmap(Bitmap bitmap) {
		File baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File destDir = new File(baseDir + File.separator+"paintpad" + File.separator);

		try {
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy.MM.dd_HH.mm.ss");
		// File names are timestamps to the second, so two saves in the same second target the same
		// path and the later one overwrites the earlier.
		String fileName = dateFmt.format(Calendar.getInstance().getTime());
		String destImagePath = destDir.getAbsolutePath() + File.separator + fileName + ".jpg";
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(destImagePath))) {
				return null;
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}

		return destImagePath;
	}
}
