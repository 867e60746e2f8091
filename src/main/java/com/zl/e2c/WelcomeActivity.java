/*
 * Shows a splash layout and, one second after each onStart, makes sure the database file at
 * MDbUtil.dbFile exists on external storage, copying the raw e2c resource on first run, then opens
 * MainActivity. Any storage problem shows a toast and closes the screen instead, and onStop drops
 * the pending callback so it runs only while visible.
 */
package com.zl.e2c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WelcomeActivity extends Activity {

	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The Handler was created on the main thread, so this body, including the file copy and
		// toasts, runs on the UI thread.
		handler.postDelayed(new Runnable(){
			public void run() {
				try{
					String state = Environment.getExternalStorageState();
					if(Environment.MEDIA_MOUNTED.equals(state)){
						String path = MDbUtil.dbFile;
						File file = new File(path);
						File dirFile = file.getParentFile();
						if(!dirFile.exists() && !dirFile.mkdirs()){
							Toast.makeText(WelcomeActivity.this, "SD卡写入缓存失败，请重新加载SD卡!", Toast.LENGTH_LONG).show();
							finish();
						}else{
							// An existing file is taken as complete whatever its size, which is
							// why a failed copy deletes it.
							if (!file.exists()){
								if(file.createNewFile()){
									try{
										transFile(file);
									}catch(IOException e){
										// A part copy would pass for the database on the next start.
										file.delete();
										throw e;
									}
								}else{
									Toast.makeText(WelcomeActivity.this, "SD卡写入缓存失败，请重新加载SD卡", Toast.LENGTH_LONG).show();
									finish();
									return;
								}
							}
							Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						}
					}else{
						Toast.makeText(WelcomeActivity.this, "无法加载SD卡，请重新加载SD卡" , Toast.LENGTH_LONG).show();
						finish();
					}
				}catch(Exception e){
					Log.e("e2c", "fail to transfer data", e);
					Toast.makeText(WelcomeActivity.this, "SD卡写入缓存失败，请重新加载SD卡", Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}, 1000);
	}
	
	private void transFile(File dbFile) throws IOException{
		InputStream input = getResources().openRawResource(R.raw.e2c);
		FileOutputStream fos = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024 * 8];
		int readByte = 0;
		try{
			// read returns -1 at end of stream, ending the loop; each pass writes only the bytes
			// just read into the 8 KB buffer.
			while((readByte = input.read(buffer))>0){
				fos.write(buffer, 0, readByte);
			}
		}finally{
			fos.close();
			input.close();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onStart posts the delayed start again when the user comes back.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
