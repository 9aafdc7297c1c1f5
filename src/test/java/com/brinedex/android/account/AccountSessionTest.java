/*
 * Checks under Robolectric how AccountStore and CszbApp share a login. A saved account becomes the
 * app's session when loaded, and too short a session key loads none. Saving the same user id again
 * replaces its row, and only the last saved account stays logged in.
 */
package com.brinedex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.model.LoginUser;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

	private CszbApp app;
	private AccountStore store;

	@Before
	public void setUp() {
		// Deleting the database file and resetting the static session gives each test an empty
		// store and no current user.
		File db = new File("/data/data/com.brinedex.android.activity/database/account_v1.db");
		db.getParentFile().mkdirs();
		db.delete();
		CszbApp.resetSession();
		app = (CszbApp) RuntimeEnvironment.getApplication();
		store = new AccountStore(app);
		store.createTable();
		store.open();
	}

	/**
	 * Builds a LoginUser from JSON with an empty icon and sex 1, so tests vary only the id and the
	 * session.
	 */
	private static LoginUser user(String id, String session) throws JSONException {
		return new LoginUser("{\"userId\":\"" + id + "\",\"userName\":\"n" + id + "\",\"userIcon\":\"\",\"userSex\":1,\"session\":\"" + session + "\"}");
	}

	@Test
	public void storedLoginBecomesTheSession() throws JSONException {
		store.saveAccount(user("7", "session-0000007"));
		// The store is closed before loadSession, which reads the saved login without it.
		store.close();
		assertTrue(app.loadSession());
		assertTrue(CszbApp.hasSession());
		assertTrue(CszbApp.isCurrentUser("7"));
		assertFalse(CszbApp.isCurrentUser("8"));
		CszbApp.resetSession();
		assertFalse(CszbApp.hasSession());
		assertFalse(CszbApp.isCurrentUser(null));
	}

	@Test
	public void shortSessionKeyIsNoSession() throws JSONException {
		// A ten-character key is refused, while the fifteen-character keys of the other tests
		// load.
		store.saveAccount(user("7", "0123456789"));
		store.close();
		assertFalse(app.loadSession());
		assertFalse(CszbApp.hasSession());
	}

	@Test
	public void onlyTheLastSavedAccountIsLoggedIn() throws JSONException {
		store.saveAccount(user("1", "session-0000001"));
		store.saveAccount(user("2", "session-0000002"));
		// Saving user 1 again replaces its row, so two rows remain and only one of them is
		// verified.
		store.saveAccount(user("1", "session-0000003"));
		assertEquals("session-0000003", store.getLoginAccount().getSession());
		List accounts = store.listAccounts();
		assertEquals(2, accounts.size());
		int verified = 0;
		for (Object account : accounts) {
			verified += ((LoginUser) account).isVerified() ? 1 : 0;
		}
		assertEquals(1, verified);
		store.removeAccount("1");
		// Removing the logged-in account leaves no login account, and the other account stays.
		assertNull(store.getLoginAccount());
		assertEquals(1, store.listAccounts().size());
		store.close();
	}
}
