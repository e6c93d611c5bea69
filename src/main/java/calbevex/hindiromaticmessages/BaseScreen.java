/*
 * Base activity that creates the shared database manager in onCreate and keeps it in dbManager, so
 * subclasses can use it after calling super.onCreate. Its static fields hold a favorite message id
 * and a quote list shared by all screens.
 */
package calbevex.hindiromaticmessages;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import calbevex.hindiromaticmessages.db.DatabaseManager;
import calbevex.hindiromaticmessages.model.LoveQuotes;
import calbevex.hindiromaticmessages.util.Constants;

import java.util.ArrayList;

public class BaseScreen extends ActionBarActivity implements Constants{
	
	public static int FAVORITE_MSG_ID = 0;
	
	protected DatabaseManager dbManager = null;
	public static ArrayList<LoveQuotes> al_lovequotes = new ArrayList<LoveQuotes>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DatabaseManager.createInstance(this);
		dbManager = DatabaseManager.getInstance();
	}
}
