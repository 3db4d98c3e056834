/*
 * Shows a card number as a Code 128 barcode. init decrypts the CardNumber extra into mBarcodeNum
 * and sizes the image from 300 by 100 dp. barcode then encodes the number with ZXing, paints the
 * bit matrix pixel by pixel into a bitmap, saves it as barcode.png in the app files directory,
 * reads it back into the ImageView and prints the number in four-digit groups. onCreate must call
 * init before barcode, because barcode reads the number and sizes that init sets.
 */
package com.skt.tservice.infoview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.ImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class BarcodeActivity extends BaseActivity {

	private ImageView mBarcodeImg;
	private TextView mBarcodeTextView;
	private String mBarcodeNum;
	private int mWidth;
	private int mHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode);
		
		init();
		barcode();
	}
	
	private void init() {
		
		mBarcodeImg		    = (ImageView)findViewById(R.id.barcodeImg);
		mBarcodeTextView    = (TextView) findViewById(R.id.barcodeTextView);
		
		mWidth       			=   ImageUtil.getDP2PX(BarcodeActivity.this, 300);
		mHeight					= 	ImageUtil.getDP2PX(BarcodeActivity.this, 100);
  		 
  		Intent intent = getIntent();
			   		
  		try {
			// Decryption exceptions are only printed, so when decryption fails mBarcodeNum stays
			// null and barcode has no number to encode.
			mBarcodeNum = EncryptSDK.decrypt(intent.getStringExtra("CardNumber"));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
  		 
	}
	
	private void barcode() {
		
		Code128Writer BarWriter = new Code128Writer();
		BitMatrix bit;
		try {
			
			bit = BarWriter.encode(mBarcodeNum, BarcodeFormat.CODE_128, mWidth, mHeight, null);
			
			File fileCacheItem = getFilesDir();
			
			File myFile = new File(fileCacheItem.getPath()+"/barcode.png");
			
			myFile.createNewFile();

			Bitmap conBit = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

			// Each pixel of the mWidth by mHeight matrix becomes black where a bar is set and an
			// off-white background colour elsewhere.
			for(int i=0;i<mWidth;i++) {
				for(int j=0;j<mHeight;j++) {
					conBit.setPixel(i, j, bit.get(i, j) ? Color.BLACK : Color.argb(255, 243, 241, 236));
				}
			}

			// The stream is closed in finally, so the file handle is released even if compress
			// throws.
			FileOutputStream out = new FileOutputStream(myFile.getPath());
			try {
				conBit.compress(Bitmap.CompressFormat.PNG,  100, out);
			} finally {
				out.close();
			}
			
			BitmapFactory.Options bo = new BitmapFactory.Options();
			bo.inSampleSize = 1;
			Bitmap myBitmap = BitmapFactory.decodeFile( myFile.getPath(), bo );
			Bitmap resized  = Bitmap.createScaledBitmap(myBitmap, mWidth, mHeight, false);
			
			mBarcodeImg.setImageBitmap(resized);
			
			// The number needs at least 16 characters or substring throws, and that exception is
			// not among those caught; for example 1234567812345678 shows as 1234   5678   1234
			// 5678.
			mBarcodeTextView.setText(mBarcodeNum.substring(0, 4)+"   "+mBarcodeNum.substring(4, 8)+ "   "+mBarcodeNum.substring(8, 12)+"   "+mBarcodeNum.substring(12, 16));
			
		} catch (WriterException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
