/*
 * Lets the user attach text, mentioned contacts and a location to one picture, then either uploads
 * it or hands the details to another screen. onCreate picks a mode from the starting Intent: SHAKE
 * and the default mode load a local file from PATH, while RESEND shows a cached bitmap and keeps
 * forwarding ids. ContentWatcher keeps the remaining-character count and the over-limit flag, and
 * both buttons check that flag before acting. Location comes from LocationInfo directly, or
 * through onToggle once the application reports it.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.PublishBlogWithTagsRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.util.AtSpanHelper;
import com.brinedex.util.BitmapUtils;

public class CityMemoryContent extends LoginRequiredActivity implements
View.OnClickListener, ToggleListener {
	private ImageView picView;
	private EditText contentEdit;
	private TextView locationView;
	private TextView atPersonView;
	private ImageButton backButton;
	TextView wordsCountView;
	private LinearLayout atPersonLayout;
	private Button okButton;
	private Button uploadButton;
	/**
	 * Set only in the SHAKE and default modes; uploadPicture reads it, so it stays null in RESEND
	 * mode.
	 */
	File imageFile = null;
	private String filePath;
	private Intent intent;
	private Bitmap resendBitmap;
	private String bitmapPath;
	private String resendId;
	private String infoId;
	private String url;
	private String atNickname = null;
	/**
	 * Grows with every contact pick and is never cleared, so a second pick keeps the earlier
	 * mentions.
	 */
	private String atUsers = "";
	CharSequence contentSequence = "";
	private double latitude;
	private double longitude;
	private String locationName;
	int wordsCount = 0;
	boolean overLimit = false;
	private AtSpanHelper atSpanHelper;
	private String picName = "";
	private String contentText = "";
	private String fkUid = "";

	LoadingDialog loadingDialog;

	/**
	 * Static, so every instance shares it; onCreate shows it as the starting count and
	 * ContentWatcher subtracts from it.
	 */
	static int maxWords = 300;

	private void uploadPicture() {
		// If the file is missing, the screen shows a toast and closes instead of uploading.
		if (imageFile.exists()) {
			loadingDialog.setTips("正在上传图片");
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
			// The post text is the city tag, the typed text and the mentions joined by spaces, for
			// example "#" + city + "印象# hello @a[7]".
			PublishBlogWithTagsRequest request = new PublishBlogWithTagsRequest(
					"印象", "#" + LocationInfo.getCityChoosed()
					+ "印象# "
					+ contentEdit.getText().toString() + " " + atUsers,
					latitude, longitude, locationName);

			request.setPictureFile(imageFile);

			RequestExecutor.execute(request, new CityMemoryUploadCallback(this));
		} else {
			Toast.makeText(getApplicationContext(), "图片处理失败，请重试",
					Toast.LENGTH_LONG).show();
			finish();
		}

	}

	static class ContentWatcher extends WatcherAdapter {

		CityMemoryContent cityMemoryContent;

		public ContentWatcher(CityMemoryContent content) {
			cityMemoryContent = content;
		}
		@Override
		public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {

			cityMemoryContent.contentSequence = charSequence;
			// The remaining count can go negative: 310 typed characters against 300 give -10. That
			// sets overLimit, which blocks both upload and OK.
			cityMemoryContent.wordsCount = maxWords - cityMemoryContent.contentSequence.length();
			cityMemoryContent.wordsCountView.setText(""+cityMemoryContent.wordsCount);
			cityMemoryContent.contentText = cityMemoryContent.contentSequence.toString();

			if(cityMemoryContent.wordsCount<0){
				cityMemoryContent.overLimit = true;
			}
			else{
				cityMemoryContent.overLimit = false;
			}
		}	
	}

	/**
	 * Created during construction with this; it is attached to the editor only in onCreate.
	 */
	private TextWatcher textWatcher = new ContentWatcher(this);

	@Override
	public void onToggle(boolean finished) {

		if(finished){//定位完成
			loadingDialog.dismiss();
			latitude = LocationInfo.getLatitude();
			longitude = LocationInfo.getLongitude();
			locationName = LocationInfo.getAddress();
			locationView.setText(locationName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK) return;

		// Request 1 is the ContactPage picker started from the mention row.
		if(requestCode==1){
			String nickName = data.getStringExtra("CHOOSE_USER");
			String text = "";

			try {
				// CHOOSE_USER holds a JSON array of objects with nickName and userId. For example,
				// [{"nickName":"a","userId":"7"}] appends "@a[7]" to atUsers and "a, " to the
				// label text. If parsing fails partway, the entries already read stay in atUsers
				// and the label is left unchanged.
				JSONArray array = new JSONArray(nickName);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = new JSONObject(array.getJSONObject(i)
							.toString());

					atNickname = obj.getString("nickName");
					atUsers += "@" + atNickname + "["
							+ obj.getString("userId") + "]";
					text += atNickname + ", ";

				}

				Drawable drawable = getResources().getDrawable(R.drawable.ic_at_has);
				// setCompoundDrawables draws nothing without bounds, so the drawable is first
				// sized to its minimum width and height.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
						.getMinimumHeight());
				atPersonView.setCompoundDrawables(drawable, null, null, null);

				String txt = "提醒给谁看: " + text;
				atSpanHelper.display(txt, atPersonView);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.ibtUpLoadPic:
			if(overLimit){
				Toast.makeText(this, "字数超出", Toast.LENGTH_SHORT).show();
			}
			else{
				uploadPicture();
			}
			break;
		case R.id.llAtPerson:
			Intent contactIntent = new Intent();
			contactIntent.setClass(this, ContactPage.class);
			contactIntent.putExtra("CHOOSE_USER", 1);
			startActivityForResult(contactIntent, 1);
			break;
		case R.id.btOk:
			// The trimmed text feeds the RESEND branch; the return-to-caller branch reads the
			// editor again, untrimmed.
			contentText = contentEdit.getText().toString().trim();

			if(overLimit){
				Toast.makeText(this, "字数超出", Toast.LENGTH_SHORT).show();
			}
			else{
				Intent it = new Intent();
				// In RESEND mode, everything is forwarded to ShakePicSendPage and this screen
				// closes. Otherwise, the file path, text and mentions go back to the caller with
				// RESULT_OK.
				if (intent.hasExtra("RESEND")) {

					it.setClass(this, ShakePicSendPage.class);
					it.putExtra("BITMAP", bitmapPath);
					it.putExtra("RESEND_ID", resendId);
					it.putExtra("INFO_ID", infoId);
					it.putExtra("URL", url);
					it.putExtra("FK_UID", fkUid);

					// Typed text is placed before the incoming PIC_NAME, so "nice" with "@b[9]"
					// gives "nice@b[9]".
					if(!contentText.equals("")){
						it.putExtra("PIC_NAME", contentText+picName);
					}
					else{
						it.putExtra("PIC_NAME", picName);
					}
					// atNickname stays null until a contact is picked, so a fixed placeholder
					// stands for "no mentions".
					if (atNickname == null) {
						it.putExtra("NICK_NAME", "没有");
					} else {
						it.putExtra("NICK_NAME", atUsers);
					}

					startActivity(it);
					finish();

				} else {
					it.putExtra("FILE_PATH", filePath);
					it.putExtra("PIC_NAME", contentEdit.getText().toString());
					if (atNickname == null) {
						it.putExtra("NICK_NAME", "没有");
					} else {
						it.putExtra("NICK_NAME", atUsers);
					}
					setResult(RESULT_OK, it);
					finish();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_city_memory_content);

		intent = getIntent();

		if (intent.hasExtra("PIC_NAME")) {

			picName = intent.getStringExtra("PIC_NAME");
		}

		if (intent.hasExtra("FK_UID")) {

			fkUid = intent.getStringExtra("FK_UID");
		}

		loadingDialog = LoadingDialog.create(this);

		uploadButton = (Button) findViewById(R.id.ibtUpLoadPic);
		atPersonLayout = (LinearLayout) findViewById(R.id.llAtPerson);
		atPersonView = (TextView) findViewById(R.id.tvAtPerson);
		picView = (ImageView) findViewById(R.id.ivPicLoad);
		contentEdit = (EditText) findViewById(R.id.etContent);
		contentEdit.addTextChangedListener(textWatcher);
		locationView = (TextView) findViewById(R.id.tvLocation);
		wordsCountView = (TextView)findViewById(R.id.tvWordsCount);
		okButton = (Button) findViewById(R.id.btOk);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		atSpanHelper = new AtSpanHelper(this);

		// SHAKE is tested first, so when both SHAKE and RESEND extras are present, SHAKE mode
		// wins.
		if (intent.hasExtra("SHAKE")) {
			okButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.GONE);
			filePath = intent.getStringExtra("PATH");
			imageFile = new File(filePath);
			Bitmap bitmap = BitmapUtils.decodeSampledFile(imageFile, -1);
			picView.setImageBitmap(bitmap);
		}
		else if (intent.hasExtra("RESEND")) {
			okButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.INVISIBLE);
			bitmapPath = intent.getStringExtra("BITMAP");
			resendBitmap = BitmapUtils.decodeSampledFile(new File(bitmapPath), -1);
			resendId = intent.getStringExtra("ID");
			infoId = intent.getStringExtra("INFO_ID");
			url = intent.getStringExtra("URL");
			picView.setImageBitmap(resendBitmap);
		}
		else {
			filePath = intent.getStringExtra("PATH");
			imageFile = new File(filePath);
			Bitmap bitmap = BitmapUtils.decodeSampledFile(imageFile, -1);
			picView.setImageBitmap(bitmap);
		}

		wordsCountView.setText(""+maxWords);

		// Matches onToggle. With no known city, latitude and longitude stay 0 and locationName
		// stays null until the application calls back.
		if(LocationInfo.hasCity()){
			latitude = LocationInfo.getLatitude();
			longitude = LocationInfo.getLongitude();
			locationName = LocationInfo.getAddress();
			locationView.setText(locationName);
		}
		else{
			CszbApp app = (CszbApp)getApplication();
			app.setListener(this);

			loadingDialog.setTips("正在确定你的位置");
			loadingDialog.show();
		}

		okButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		atPersonLayout.setOnClickListener(this);
	}
}
