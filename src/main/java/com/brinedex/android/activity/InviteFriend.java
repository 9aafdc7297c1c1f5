/*
 * Lists the device's contacts so one can be picked to receive a message. loadContacts reads every
 * row of the contacts data table and folds rows that share a contact id into one PostDraft,
 * reusing its fields as a contact record. The list it builds is both the adapter's data and what
 * onItemClick indexes by position. Tapping a contact opens a SendMessageDialog with the contact's
 * name and first phone number.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;
import com.brinedex.android.adapter.FriendAdapter;
import com.brinedex.android.dialog.SendMessageDialog;
import com.brinedex.android.model.PostDraft;

import java.util.ArrayList;
import java.util.List;

public class InviteFriend extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	protected Cursor		contactCursor	= null;
	private FriendAdapter contactAdapter;
	private List contacts;
	private ListView listView;
	private ImageButton backButton;
	
	public List loadContacts() {
		
		Uri uri = ContactsContract.Data.CONTENT_URI;
		
		ContentResolver cr = getContentResolver();
		// The rows are sorted by display name using the locale's collation, so the list follows
		// local name order.
		String str="display_name COLLATE LOCALIZED ASC";
		
		Cursor cursor = cr.query(uri, null, null, null, str);
		
		cursor.moveToFirst();
		
        // Assigning the field here means onItemClick reads the same list the adapter receives.
        contacts = new ArrayList();
		int idColumn = cursor.getColumnIndex("contact_id");//读取ID
		int phoneColumn = cursor.getColumnIndex("data1");//读取值
		int typeColumn = cursor.getColumnIndex("mimetype");
		
		
		String id = null, value = null, type = null;
		PostDraft contact = null;
		
		// Loops until the position reaches the count, advancing with moveToNext at the end of each
		// pass.
		while (cursor.getCount() > cursor.getPosition()) {
			id = cursor.getString(idColumn);
			value = cursor.getString(phoneColumn);
			type = cursor.getString(typeColumn);

			contact = null;
			// This is a linear search on contact id, which is stored in the draft's time field, so
			// each row scans every contact built so far.
			for (int i = 0; i < contacts.size(); i++) {
				if (((PostDraft) contacts.get(i)).getTime() != null && ((PostDraft) contacts.get(i)).getTime().equals(id)) {
					contact = ((PostDraft) contacts.get(i));
					break;
				}
			}

			if (contact == null) {
				contact = new PostDraft();
				contact.setTime(id);
				contacts.add(contact);
			}
			
			// Each data row carries one MIME type. For example, rows (id 7, name, "A") and (id 7,
			// phone, "100") fill one draft with title A and images [100]. Rows of other types
			// still create the draft but set none of its fields.
			if (type.equals("vnd.android.cursor.item/email_v2")) {
				contact.setContent(value);
			} else if (type.equals("vnd.android.cursor.item/postal-address_v2")) {
				contact.setLocation(value);
			} else if (type.equals("vnd.android.cursor.item/phone_v2")) {
				// Phone numbers accumulate, so a contact with several numbers keeps them in cursor
				// order.
				contact.addImage(value);
			} else if (type.equals("vnd.android.cursor.item/name")) {
				contact.setTitle(value);
			}
			cursor.moveToNext();
		}
		cursor.close();
		return contacts;
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_invite_friend);
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        backButton = (ImageButton) findViewById(R.id.ibtBack);
        backButton.setOnClickListener(this);
        contactAdapter = new FriendAdapter(this, loadContacts());
        listView.setAdapter(contactAdapter);
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position maps straight to the contacts list because the list view has no header. An
		// empty first number counts as an invalid contact.
		if(((String)((PostDraft) contacts.get(position)).getImages().get(0)).equals(""))
		{
			Toast.makeText(this, "无效联系人", Toast.LENGTH_SHORT).show();
		}
		else
			{
				SendMessageDialog smd=new SendMessageDialog(this, R.style.DialogTheme,1,
					((PostDraft) contacts.get(position)).getTitle(),(String)((PostDraft) contacts.get(position)).getImages().get(0));
		smd.setCanceledOnTouchOutside(true);
		smd.show();
			}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtBack:this.onBackPressed();break;
		}
	}
}
