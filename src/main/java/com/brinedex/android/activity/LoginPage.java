/*
 * Login screen that signs in with an id and password, or starts OAuth authorization with one of
 * three external platforms. Password login sends a LoginRequest carrying the current coordinates
 * through RequestExecutor to a LoginResultCallback. The requesting flag stops a second tap from
 * sending another request while one is pending. Coordinates start at -1 and are read from
 * LocationInfo at creation when a city is known, or later through onToggle once the application,
 * which holds this activity as its listener, reports location on.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;
import com.oauth.login.OAuthHelper;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.BaseRequest;
import com.brinedex.android.request.LoginRequest;
import com.brinedex.android.request.ThreeExistRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

public class LoginPage extends LoginRequiredActivity implements View.OnClickListener,ToggleListener{ 

	public static final String TAG = LoginPage.class
			.getSimpleName();
	/**
	 * -1 marks coordinates as not yet known; they are sent as they are if no location arrives
	 * before login.
	 */
	private double latitude=-1;
	private double longitude=-1;
	private Button loginButton;
	private Button sinaLoginButton;
	private Button qqLoginButton;
	private Button renrenLoginButton;
	private Button registerButton;
	private ImageButton backButton;
	EditText idEdit;
	EditText passwordEdit;
	private Handler oauthHandler;
	LoadingDialog loadingDialog;
	private String platform;
	public OAuthHelper oauthHelper;
	String loginId;
	String password;
	String token;
	boolean requesting;
	ThreeExistRequest pendingResult;
	AccountStore sessionManager;
	int retryCount=4;
	boolean sessionReady=false;
	
	/**
	 * Sends any request with a LoginInfoCallback given this activity, unlike login, which uses a
	 * LoginResultCallback.
	 */
	void sendRequest(Context c,BaseRequest request)
	{
		RequestExecutor.execute(request,new LoginInfoCallback(this));
	}
	
	void login(String name,String password)
	{//use a threading login
		// An empty id or password stops here with a toast. The click handler trims both first, so
		// input of only spaces also counts as empty.
		if(name.length() == 0 || password.length() == 0){
			Toast.makeText(this, R.string.please_input_id_and_pwd, Toast.LENGTH_SHORT).show();
			return;
		}
		else if(!requesting)
		{
			// While a request is pending, a further call only shows the dialog again. This class
			// sets requesting back to false only in onCreate.
			if(!loadingDialog .isShowing())
				loadingDialog.show();
			requesting=true;
			RequestExecutor.execute(new LoginRequest(this,latitude,longitude,name,password),new LoginResultCallback(this));
		}
		else loadingDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.page_login);
		oauthHandler = new LoginShareHandler(this);
		idEdit = (EditText) findViewById(R.id.etLoginId);
		passwordEdit = (EditText) findViewById(R.id.etPassword);
		loginButton = (Button) findViewById(R.id.btLogin);
		sinaLoginButton = (Button) findViewById(R.id.btSinaLogin);
		qqLoginButton = (Button) findViewById(R.id.btQQBlogLogin);
		renrenLoginButton = (Button) findViewById(R.id.btRRLogin);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		registerButton = (Button) findViewById(R.id.btRegister);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);	
		renrenLoginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		loadingDialog=LoadingDialog.create(this);
		loadingDialog.setTips(getString(R.string.logining));
		sessionManager=new AccountStore(this);
		requesting=false;
		idEdit.requestFocus();
		// With no city yet, the activity registers itself with the application and waits for
		// onToggle.
		if(LocationInfo.hasCity())
		{
			latitude=LocationInfo.getLatitude();
			longitude=LocationInfo.getLongitude();
		}
		else
		{
			((CszbApp)getApplication()).setListener(this);
		}
	}

	@Override
	public void onClick(View v) {	
		switch (v.getId()) {		
		case R.id.ibtBack:onBackPressed();break;
		case R.id.btRegister:startActivity(new Intent(LoginPage.this,Register.class));break;
		case R.id.btLogin:
			loginId = idEdit.getText().toString().trim();	
			password = passwordEdit.getText().toString().trim();
			login(loginId,password);
			break;
		case R.id.btQQBlogLogin:
			platform = "tencent";
			// Each platform button sets platform and builds a new helper bound to the same
			// oauthHandler, then authorizes against that platform's endpoint.
			oauthHelper = new OAuthHelper(this, oauthHandler,platform);
			oauthHelper.authorize("https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=YOUR_TENCENT_CLIENT_ID&response_type=code&redirect_uri=http://redirect.example");
			break;
		case R.id.btSinaLogin:
			platform = "sina";			
			oauthHelper = new OAuthHelper(this, oauthHandler,platform);
			oauthHelper.authorize("https://api.weibo.com/oauth2/authorize?display=mobile&client_id=YOUR_SINA_CLIENT_ID&response_type=code&redirect_uri=http://callback.example/postdata.php");
			break;
		case R.id.btRRLogin:
			platform = "renren";
			oauthHelper = new OAuthHelper(this, oauthHandler,platform);
			// This case has no break and falls into the empty default, which changes nothing.
			oauthHelper.authorize("https://graph.renren.com/oauth/authorize?client_id=YOUR_RENREN_CLIENT_ID&response_type=code&redirect_uri=http://graph.renren.com/oauth/login_success.html");
		default:
		}
	}

	@Override
	protected void onPause() {
		// Pairing the close in onPause with the open in onResume keeps the account store open only
		// while the activity is in the foreground.
		sessionManager.close();
		super.onPause();
	}

	@Override
	protected void onResume() {
		sessionManager.open();
		super.onResume();
	}

	@Override
	public void onToggle(boolean on) {
		// Only an on toggle copies the coordinates; an off toggle keeps the last values.
		if(on)
		{
			latitude=LocationInfo.getLatitude();
			longitude=LocationInfo.getLongitude();
		}
	}
}
