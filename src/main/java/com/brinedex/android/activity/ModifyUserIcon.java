/*
 * Lets the user take or pick a new avatar, crops it square, shows the result and uploads it in an
 * UpdatePersonRequest. Picking starts a chain of activity results: a camera shot (105) or a
 * gallery pick (106) leads to startCrop, and the crop result (107) becomes a rounded bitmap handed
 * to IconProcessTask. The upload in onClick sends cameraFile, the file the camera was told to
 * write, and isUploading guards against sending twice. The UserInfo passed as the MODEL extra is
 * required and is handed back to the caller on back or cancel.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.app.AppDirs;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.util.BitmapUtils;

import java.io.File;

public class ModifyUserIcon extends LoginRequiredActivity implements View.OnClickListener {

    private Button cameraButton;
    private Button albumButton;
    private Button modifyButton;
    private Button cancelButton;
    UserIconView userIconView;
    private ImageButton backButton;
    UserInfo userModel;
    ImageLoader iconLoader;
    Bitmap cropBitmap = null;
    File cameraFile = null;
    boolean isUploading = false;
    AccountStore userInfoLoader;
    LoadingDialog loadingDialog;
    
    /**
     * Asks a crop activity for a 1:1 region scaled to 180×180 and, through return-data, for the
     * bitmap itself in the result extras under "data", which case 107 reads.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 107);
    }

    /**
     * A missing MODEL extra leaves userModel null and the method returns false.
     */
    private boolean loadUserModel() {
        Intent intent = getIntent();
        if(intent.hasExtra("MODEL")) {
            userModel = (UserInfo) intent.getSerializableExtra("MODEL");
        }
        
        return (userModel != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled or failed results are ignored, so data is not read when it may be absent.
        if(resultCode != RESULT_OK)
            return;

        switch(requestCode) {
        case 105:   // 拍照返回
            // cameraFile was chosen before the camera started and survives recreation through
            // onSaveInstanceState, so it is still set here.
            startCrop(Uri.fromFile(cameraFile));
            break;
            
        case 106:   // 相册返回
            startCrop(data.getData());
            break;
            
        case 107:   // 裁剪返回
            Bundle bundle = data.getExtras();
            // Runs before the new bitmap is assigned, so it recycles the previous crop, if any,
            // and resets the view to the default icon without touching the new one.
            refreshUserIcon();
            // The bitmap from the "data" extra is turned into a round avatar and kept in
            // cropBitmap for IconProcessTask.
            cropBitmap = BitmapUtils.toRoundAvatar((Bitmap) bundle.getParcelable("data"));
            (new IconProcessTask(this)).execute();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the default icon for the user's sex and frees the held crop; recycle is skipped for a
     * bitmap already recycled, so it is never called twice on one bitmap.
     */
    final void refreshUserIcon() {        
        userIconView.setIcon(iconLoader.loadResource(R.drawable.default_user_icon), userModel.getSex());
        if(cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
            System.gc();
        }
        cropBitmap = null;
    }
    
    @Override
    public void onBackPressed() {
        // Sends the held model back under MODEL with RESULT_OK before closing; the cancel button
        // takes the same path.
        if(userModel != null) {
            Intent intent = new Intent();
            intent.putExtra("MODEL", userModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.ibtBack:
            onBackPressed();
            break;
        case R.id.btCancel:
            onBackPressed();
            break;
        case R.id.btModify:
            if(isUploading) {
                loadingDialog.show();
                break;
            }
            
            // Only a file that exists on disk is uploaded; a stale path, such as one from a
            // capture that wrote nothing, is cleared so the next check starts fresh.
            if(cameraFile == null || !cameraFile.exists()) {
                Toast.makeText(getApplicationContext(), "请选择头像", Toast.LENGTH_LONG).show();
                cameraFile = null;
                break;
            }
            
            loadingDialog.setTips("正在上传头像...");
            loadingDialog.show();
            isUploading = true;
            UpdatePersonRequest request = new UpdatePersonRequest();
            request.setAvatar(cameraFile);
            RequestExecutor.execute(request, new ModifyUserIconCallback(this));
            break;
        case R.id.btCamera:
            // A name taken from the current time in milliseconds keeps each capture separate; the
            // path is stored before the camera starts so the 105 result can find it.
            cameraFile = new File(AppDirs.uploadDir + String.valueOf(System.currentTimeMillis()) + ".jpg");
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, 105);
            break;
        case R.id.btAlbum:
            // The gallery result comes back as a content URI in data, which case 106 passes
            // straight to the crop.
            Intent intent1 = new Intent("android.intent.action.PICK", null);
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent1, 106);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture path across activity recreation, which can happen while the camera app
        // is in front.
        outState.putSerializable("cameraFile", cameraFile);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Restores the capture path before anything else, so a pending 105 result still has its
        // file.
        if(savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }
        setContentView(R.layout.page_modify_user_icon);
        // Without a model the layout is shown, but no view is bound and no listener is set.
        if(!loadUserModel()) {
            return;
        }
        
        iconLoader = new ImageLoader(this, new UserIconCacheListener(this));
        
        backButton = (ImageButton) findViewById(R.id.ibtBack);
        userIconView = (UserIconView) findViewById(R.id.uivUserIcon);
        cameraButton = (Button) findViewById(R.id.btCamera);
        albumButton = (Button) findViewById(R.id.btAlbum);
        modifyButton = (Button) findViewById(R.id.btModify);
        cancelButton = (Button) findViewById(R.id.btCancel);
        loadingDialog = LoadingDialog.create(this);

        backButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        
        userInfoLoader = new AccountStore(this);
        // Starts from the model's current photo, loaded through the image loader whose cache
        // listener was set up above.
        userIconView.setIcon(iconLoader.getUserIcon(userModel.getHeadPhoto(), true),
                userModel.getSex());
    }
    
}
