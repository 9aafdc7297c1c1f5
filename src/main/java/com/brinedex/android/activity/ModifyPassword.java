/*
 * Collects the current password and a new one typed twice, checks them locally, and sends them in
 * an UpdatePersonRequest whose outcome goes to ModifyPasswordCallback. onCreate binds the three
 * inputs, makes this activity the click listener for all three buttons and prepares the loading
 * dialog. onClick then routes each button. The isSubmitting flag and loadingDialog are
 * package-visible state: once a request is sent, nothing in this class clears the flag, so later
 * Modify taps only bring the dialog back.
 */
package com.brinedex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

public class ModifyPassword extends LoginRequiredActivity implements View.OnClickListener {

    private Button modifyButton;
    private Button cancelButton;
    private ImageButton backButton;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    /**
     * While true, a Modify tap only reshows the dialog instead of sending another request;
     * package-visible so other classes in this package can read or reset it.
     */
    boolean isSubmitting = false;
    LoadingDialog loadingDialog;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.ibtBack:
            onBackPressed();
            break;
        case R.id.btCancel:
            finish();
            break;
        case R.id.btModify:
            if(isSubmitting) {
                loadingDialog.show();
                break;
            }
            
            // All three values are trimmed first, so "  abc123 " counts as 6 characters and a
            // blank-only entry counts as empty; the checks below run in order and stop at the
            // first failure, focusing that field.
            String nPassword = newPwdInput.getText().toString().trim();                 // 新密码
            String nPasswordAgain = confirmPwdInput.getText().toString().trim();        // 第二次输入。确认密码
            String oPassword = oldPwdInput.getText().toString().trim();                 // 原来的密码
            if(oPassword.length() == 0) {
                oldPwdInput.requestFocus();
                Toast.makeText(this, "请输入当前密码", Toast.LENGTH_LONG).show();
                break;
            }
            
            // Only the new password has a minimum length: "abc12" (5) is rejected, while any
            // non-empty current password passes.
            if(nPassword.length() < 6) {
                newPwdInput.requestFocus();
                Toast.makeText(this, "请输入至少6位的新密码", Toast.LENGTH_LONG).show();
                break;
            }
            
            if(nPasswordAgain.length() == 0) {
                confirmPwdInput.requestFocus();
                Toast.makeText(this, "请输入再次输入新密码", Toast.LENGTH_LONG).show();
                break;
            }
            
            // On a mismatch only the confirmation is cleared, so the user retypes one field rather
            // than both.
            if(!nPassword.equals(nPasswordAgain)) {
                Toast.makeText(this, "两次输入的新密码不一样哦~", Toast.LENGTH_LONG).show();
                confirmPwdInput.setText("");
                confirmPwdInput.requestFocus();
                break;
            }
            
            // The flag is set and the dialog shown before the request is queued, so a tap arriving
            // while it runs hits the guard above.
            isSubmitting = true;
            loadingDialog.show();
            UpdatePersonRequest request = new UpdatePersonRequest();
            // The current password travels with the new one; no local check of it is made beyond
            // being non-empty.
            request.setPassword(oPassword, nPassword);
            RequestExecutor.execute(request, new ModifyPasswordCallback(this));
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.page_modify_password);
        
        oldPwdInput = (EditText) findViewById(R.id.etOldPwd);
        newPwdInput = (EditText) findViewById(R.id.etNewPwd1);
        confirmPwdInput = (EditText) findViewById(R.id.etNewPwd2);
        modifyButton = (Button) findViewById(R.id.btModify);
        cancelButton = (Button) findViewById(R.id.btCancel);
        backButton = (ImageButton) findViewById(R.id.ibtBack);
        
        modifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setTips("正在修改...");
        
        oldPwdInput.requestFocus();
    }
    
}
