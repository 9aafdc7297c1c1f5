/*
 * Edits a user's profile (nickname, signature, age, sex and constellation), starting from the
 * UserInfo passed as MODEL, and saves it with one UpdatePersonRequest handled by
 * UserInfoSaveCallback. onCreate fills the fields from the model and builds a name-to-icon map by
 * pairing the constellation string array with constellationIconIds by index. Sex lives in the sex
 * field and is cycled by its button, and the constellation is picked from a dialog. A result for
 * request 104 brings back a new model and redraws the avatar. System back returns the held model
 * as RESULT_OK, while the title-bar back button only finishes.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.UserInfo;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.android.account.AccountStore;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

import java.util.HashMap;

public class ModifyUserInfo extends LoginRequiredActivity implements View.OnClickListener {

    EditText nameEdit;
    EditText briefEdit;
    EditText ageEdit;
    Button constellationButton;
    private AlertDialog constellationDialog;
    private ImageButton sexButton;
    private Button saveButton;
    /**
     * Maps each constellation name to a drawable id; filled once in onCreate and read by
     * updateConstellation.
     */
    private HashMap constellationIcons;
    String constellationNames[];
    /**
     * Twelve icons in the same order as the constellation string array: entry i belongs to name i,
     * so the two lists must stay aligned, and the array can hold at most twelve names.
     */
    private final Integer constellationIconIds[] = new Integer[] {
        Integer.valueOf(R.drawable.ic_shuipin), Integer.valueOf(R.drawable.ic_shuangyu),
        Integer.valueOf(R.drawable.ic_baiyang), Integer.valueOf(R.drawable.ic_jinniu),
        Integer.valueOf(R.drawable.ic_shuangzi), Integer.valueOf(R.drawable.ic_juxie),
        Integer.valueOf(R.drawable.ic_shizi), Integer.valueOf(R.drawable.ic_chunv),
        Integer.valueOf(R.drawable.ic_tiancheng), Integer.valueOf(R.drawable.ic_tianxie),
        Integer.valueOf(R.drawable.ic_sheshou), Integer.valueOf(R.drawable.ic_mojie)
    };
    private ImageButton backButton;
    /**
     * Holds 0, 1 or 2: 1 shows the male icon, 2 the female one, and anything else the neutral one.
     */
    int sex;
    private ImageView constellationImage;
    UserIconView userIconView;
    UserInfo userModel;
    private void updateSexIcon(int sex)
    {
        // Although default is written first, the case is still picked by value, so only values
        // other than 1 and 2 reach the neutral icon.
        switch(sex)
        {
        default:
            sexButton.setImageResource(R.drawable.ic_sex_no);
            break;
        case 1:
            sexButton.setImageResource(R.drawable.ic_sex_male);
            break;
        case 2:
            sexButton.setImageResource(R.drawable.ic_sex_female);
            break;
        }
    }

    void updateConstellation(String constellation)
    {
        // Names not in the map, including null, leave both the image and the button text as they
        // were.
        if(constellationIcons.containsKey(constellation))
        {
            int iconId = ((Integer)constellationIcons.get(constellation)).intValue();
            constellationImage.setImageResource(iconId);
            // The button text doubles as the stored value: saving later reads the constellation
            // from it.
            constellationButton.setText(constellation);
        }
    }

    private boolean loadUserModel()
    {
        Intent intent = getIntent();
        if(intent.hasExtra("MODEL"))
            userModel = (UserInfo)intent.getSerializableExtra("MODEL");
        
        return userModel != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(resultCode != RESULT_OK)
            return;

        switch(requestCode) {
        case 104:
            // The returned model replaces the one held here, so a later back press hands the newer
            // model to this screen's caller.
            userModel = (UserInfo) data.getSerializableExtra("MODEL");
            userIconView.setIcon(iconLoader.getUserIcon(userModel.getHeadPhoto(), true),
                    userModel.getSex());
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Returns the held model even if nothing was saved; the text fields' contents are not
        // copied into it here.
        Intent intent = new Intent();
        intent.putExtra("MODEL", userModel);
        setResult(RESULT_OK, intent);
        finish();
    }

   boolean isSaving = false;    // 是否正在保存个人信息
   LoadingDialog loadingDialog;
   ImageLoader iconLoader;

    @Override
    public void onClick(View v)
    {
        switch(v.getId()) {
        default:
            break;
        case R.id.ibtBack:
            // Unlike the system back key, this closes without setting a result.
            finish();
            break;
        case R.id.btSave:
            if(isSaving) {
                loadingDialog.show();
                break;
            }
            
            String name = nameEdit.getText().toString().trim();
            // Rules run on the trimmed name in order: any "@" or inner space rejects it, as with
            // "Tom Lee". An empty name passes this check and is caught by the next one.
            if(name.contains("@") || name.contains(" ")) {
                Toast.makeText(this, "昵称不合规则,请重新输入", Toast.LENGTH_SHORT).show();
                break;
            }
            
            if(name.length() <= 0) {
                Toast.makeText(getApplicationContext(), "不能没有昵称哦~", Toast.LENGTH_SHORT).show();
                break;
            }
            
            // The dialog and the flag go up before the request is queued, so repeated taps hit the
            // guard above.
            loadingDialog.show();
            isSaving = true;
            UpdatePersonRequest request = new UpdatePersonRequest();
            if(sex == 0) {
                request.setBasicInfo(
                        name, constellationButton.getText().toString(),
                        briefEdit.getText().toString().trim(), ageEdit.getText().toString());
            }
            // Sex goes out as its decimal string, so 2 becomes "2"; the age is sent untrimmed,
            // unlike the signature.
            request.setDetailedInfo(
                    name, constellationButton.getText().toString(),
                    briefEdit.getText().toString().trim(), Integer.toString(sex),
                    ageEdit.getText().toString());
            RequestExecutor.execute(request, new UserInfoSaveCallback(this));
            break;
        case R.id.ibtUserSex:
            // 性别在 0、1、2 之间循环切换
            if(sex == 2) sex = 0;
            else sex++;
            // The avatar view and the sex button both follow the new value at once; nothing is
            // sent until Save.
            userIconView.setUserSex(sex);
            updateSexIcon(sex);
            break;
        case R.id.btConstellation:
            constellationDialog.show();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_modify_user_info);
        if(!loadUserModel())
            return;
        constellationImage = (ImageView)findViewById(R.id.ivConstellation);
        nameEdit = (EditText)findViewById(R.id.etUserName);
        briefEdit = (EditText)findViewById(R.id.etUserBrief);
        sexButton = (ImageButton)findViewById(R.id.ibtUserSex);
        constellationButton = (Button)findViewById(R.id.btConstellation);
        backButton = (ImageButton)findViewById(R.id.ibtBack);
        userIconView = (UserIconView)findViewById(R.id.uivUserIcon);
        saveButton = (Button)findViewById(R.id.btSave);
        ageEdit = (EditText)findViewById(R.id.etUserAge);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        sexButton.setOnClickListener(this);
        constellationButton.setOnClickListener(this);
        constellationIcons = new HashMap();
        constellationNames = getResources().getStringArray(R.array.constellation);
        for(int i = 0; i < constellationNames.length; i++)
        {
            // Pairs name i with icon i; the loop runs over the names, not over the icons.
            Integer iconId = constellationIconIds[i];
            constellationIcons.put(constellationNames[i], iconId);
        }

        iconLoader = new ImageLoader(this, new UserInfoCacheListener(this));
        ageEdit.addTextChangedListener(new LengthFilterWatcher(this));
        briefEdit.setText(userModel.getSignature());
        nameEdit.setText(userModel.getNickname());
        ageEdit.setText(userModel.getAge());
        userIconView.setIcon(iconLoader.getUserIcon(userModel.getHeadPhoto(), true), userModel.getSex());
        // Copied from the model after the icon is drawn; from here on this field, not the model,
        // is what gets sent.
        sex = userModel.getSex();
        updateSexIcon(sex);
        updateConstellation(userModel.getConstellation());
        // Item picks go to UserInfoDialogListener, over the same constellationNames array shown in
        // the dialog.
        constellationDialog = (
                new android.app.AlertDialog.Builder(this))
                .setTitle("选择星座")
                .setItems(constellationNames, new UserInfoDialogListener(this))
                .create();
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setTips("正在保存个人资料");
        userInfoLoader = new AccountStore(this);
    }

    AccountStore userInfoLoader;
}
