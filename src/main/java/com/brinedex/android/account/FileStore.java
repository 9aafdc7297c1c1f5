/*
 * Reads and writes a single string in a private app file. The file name is the Md5Hash of the
 * given name, so any name maps to one fixed-length file. Both methods catch every exception and
 * report failure as null or false.
 */
package com.brinedex.android.account;

import android.content.Context;

import com.brinedex.util.Md5Hash;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/*
 * 文件存储辅助，使用md5处理文件名
 */
public class FileStore {
	
	private String fileName;
	private Context context;
	
	public FileStore(Context context, String fileName){
		this.context = context;
		this.fileName = new Md5Hash().hashString(fileName);
	}
	
	public String read(){
		String text = null;
		try {
			FileInputStream fis = context.openFileInput(fileName);
			byte[] buff = new byte[fis.available()];
			fis.read(buff);
			// Decoded with the platform default charset, the same one getBytes uses in write.
			text = new String(buff);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	public boolean write(String text){
		boolean result = false;
		try {
			// MODE_PRIVATE replaces any earlier contents rather than appending. A null text throws
			// inside the try and returns false.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(text.getBytes());
			fos.close();
			fos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
