/*
 * Shows the comments on one news item and lets the user post a new comment or reply to an existing
 * one. The item id, author, time, count and optional title come from the launching intent. A title
 * adds a header row to the list, which shifts every row position by one. Tapping a comment builds
 * replyText quoting it; Send joins the typed text with replyText, expands shortened mentions
 * through mentionMap and posts an InfoCommentRequest handled by CommentPostCallback. The activity
 * is the adapter's ResultCallback, which closes the loading dialog opened while comments load.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.CommentAdapter2;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ResultCallback;
import com.brinedex.android.model.Comment;
import com.brinedex.android.request.InfoCommentRequest;
import com.brinedex.android.widget.KeyboardSpy;
import com.brinedex.core.net.RequestExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsCommentList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultCallback {

    private KeyboardSpy keyboardSpy;
    LinearLayout commentListLayout;
    LinearLayout commentEditLayout;
    EditText commentEdit;
    private Button commentListButton;
    private Button commentLoadButton;
    private ListView commentListView;
    private ImageButton backButton;
    private Button commentButton;
    CommentAdapter2 commentAdapter;
    private LoadingDialog loadingDialog;
    private View headView;
    private TextView titleView;
    private TextView authorView;
    private TextView timeView;
    private TextView countView;
    private android.content.Intent launchIntent;
    private String author;
    private String time;
    private String count;
    private final Pattern mentionPattern = Pattern.compile("@[^@]+\\[\\d+\\]");
    private HashMap mentionMap = new HashMap();
    /**
     * Quoted text appended after the user's own text on Send; empty until a comment is tapped.
     */
    String replyText = "";
    /**
     * 1 allows Send and 0 blocks it; it is set to 0 before posting and restored to 1 here only
     * when the content turns out empty.
     */
    int isLoadEnabled = 1;
    int newsId;

    final void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
        // "input_method" is the input method service name, and flag 2 is HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 2);
    }

    @Override
    public void onResult(int code, String msg)
    {
        // Called by the adapter that was given this activity through setListener in onCreate; it
        // only closes the loading dialog, whatever the code.
        loadingDialog.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId()) {
        default:
            break;

        case R.id.btCommentList:
            // -1 is RESULT_OK; the caller gets an empty intent.
            setResult(-1, new Intent());
            finish();
            break;

        case R.id.btComment:
            // Swaps the list bar for the edit bar and toggles the soft keyboard for the focused
            // field.
            commentListLayout.setVisibility(View.GONE);
            commentEditLayout.setVisibility(View.VISIBLE);
            commentEdit.requestFocus();
            ((InputMethodManager)getSystemService("input_method")).toggleSoftInput(0, 2);
            break;

        case R.id.btCommentLoad:
            if(isLoadEnabled != 1)
                break;

            isLoadEnabled = 0;
            // Typed "nice" plus replyText " ||@Tom:hi" gives "nice ||@Tom:hi". With nothing typed
            // but a reply chosen, content is still non-empty and is sent.
            String content = (new StringBuilder(String.valueOf(commentEdit.getText().toString().trim()))).append(replyText).toString();
            if(content.length() > 0)
            {
                // 把简写的 @昵称 还原成带用户编号的形式
                if(mentionMap.size() > 0)
                {
                    for(Object obj: mentionMap.entrySet()) {
                        Map.Entry<String, String> map = (Map.Entry<String, String>) obj;
                        // replace changes every occurrence, so an "@Tom" the user typed also grows
                        // to "@Tom[42]"; "nice ||@Tom:hi" becomes "nice ||@Tom[42]:hi".
                        content = content.replace(map.getKey(), map.getValue());
                    }

                }

                // The item id is sent as a decimal string, with "Art" as the third argument.
                InfoCommentRequest commentRequest = new InfoCommentRequest(Integer.toString(newsId), content, "Art");
                RequestExecutor.execute(commentRequest, new CommentPostCallback(this));
            } else
            {
                isLoadEnabled = 1;
                Toast.makeText(this, R.string.please_input_comment, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_news_comment_list);
        launchIntent = getIntent();
        // The launching intent must carry extras; a missing ID reads as 0.
        newsId = launchIntent.getExtras().getInt("ID");
        author = launchIntent.getStringExtra("Author");
        time = launchIntent.getStringExtra("Time");
        count = launchIntent.getStringExtra("Count");
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setTips("正在获取评论");
        loadingDialog.show();
        headView = LayoutInflater.from(this).inflate(R.layout.item_news_comment_head, null);
        titleView = (TextView)headView.findViewById(R.id.tvTitle);
        authorView = (TextView)headView.findViewById(R.id.tvAuthor);
        timeView = (TextView)headView.findViewById(R.id.tvTime);
        countView = (TextView)headView.findViewById(R.id.tvComment);
        authorView.setText(author);
        timeView.setText(time);
        countView.setText("  " + count);
        keyboardSpy = (KeyboardSpy)findViewById(R.id.keyboardSby);
        commentListLayout = (LinearLayout)findViewById(R.id.llcommentlist);
        commentEditLayout = (LinearLayout)findViewById(R.id.llcommentedit);
        commentListButton = (Button)findViewById(R.id.btCommentList);
        commentLoadButton = (Button)findViewById(R.id.btCommentLoad);
        commentButton = (Button)findViewById(R.id.btComment);
        commentEdit = (EditText)findViewById(R.id.etComment);
        backButton = (ImageButton)findViewById(R.id.ibtBack);
        commentListView = (ListView)findViewById(R.id.lvComment);
        commentButton.setOnClickListener(this);
        commentListButton.setOnClickListener(this);
        commentLoadButton.setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Gives KeyboardSpy the full display height in pixels before its listener is attached.
        keyboardSpy.setWindowHeight(metrics.heightPixels);
        keyboardSpy.setKeyboardLitener(new CommentKeyboardListener(this));
        // A Title extra that is present and non-null is the single test for the header;
        // onItemClick repeats it to offset positions.
        if(launchIntent.hasExtra("Title") && launchIntent.getStringExtra("Title") != null)
        {
            commentListView.addHeaderView(headView);
            titleView.setText(launchIntent.getStringExtra("Title"));
        } else
        {
            // Without a title the header is removed and hidden, so row positions match adapter
            // indexes.
            commentListView.removeHeaderView(headView);
            headView.setVisibility(View.GONE);
        }
        // A transparent selector removes the pressed highlight on rows.
        commentListView.setSelector(new ColorDrawable(0));
        commentAdapter = new CommentAdapter2(this);
        commentListView.addFooterView(commentAdapter.createFooterView());
        commentAdapter.setListener(this);
        commentListView.setAdapter(commentAdapter);
        // The dialog shown above stays up until the adapter reports back through onResult.
        commentAdapter.loadComments(Integer.toString(newsId), 1);
        commentListView.setOnItemClickListener(this);
        backButton.setOnClickListener(new CommentBackClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Comment comment;
        // 有标题头时列表位置要减去头部
        if(launchIntent.hasExtra("Title") && launchIntent.getStringExtra("Title") != null)
            comment = (Comment)commentAdapter.getItem(position - 1);
        else
            comment = (Comment)commentAdapter.getItem(position);
        
        if(comment == null)
            return;
        
        // Nickname Tom, user 42 and content "hi" give " ||@Tom[42]:hi".
        replyText = (new StringBuilder(" ||@")).append(comment.getNickname()).append("[").append(comment.getUserId()).append("]:").append(comment.getContent()).toString();
        Matcher m = mentionPattern.matcher(replyText);
        // Each full mention in the quote, including ones nested inside the quoted content, is
        // stored short-to-full, and every known full form is then shortened in replyText, leaving
        // " ||@Tom:hi".
        while(m.find())
        {
            String mentionText = m.group();
            String replaceText = mentionText.substring(0, mentionText.indexOf("["));
            mentionMap.put(replaceText, mentionText);
            if(mentionMap.size() > 0)
            {
                for(Object obj: mentionMap.entrySet()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) obj;
                    replyText = replyText.replace(entry.getValue(), entry.getKey());
                }
            }
        }

        // The hint names the person being replied to; the quote stays out of the edit box and is
        // added on Send.
        commentEdit.setHint("回复：" + comment.getNickname());
        commentEdit.requestFocus();
        ((InputMethodManager)getSystemService("input_method")).toggleSoftInput(0, 2);
    }

}
