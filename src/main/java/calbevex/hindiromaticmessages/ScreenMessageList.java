/*
 * Shows the messages of one category in a list and opens a chosen message on its own screen.
 * onCreate reads the category tag and shuffle flag from the intent. It lets selectItem load and
 * shuffle the inherited al_lovequotes list, then builds the adapter from that list and the saved
 * favorites. The adapter is given CustomListView, this activity, so a tap can come back through
 * onItemClick with the row position.
 */
package calbevex.hindiromaticmessages;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import calbevex.hindiromaticmessages.model.FavoriteSMS;
import calbevex.hindiromaticmessages.util.AdsUtility;
import calbevex.hindiromaticmessages.util.BaseCustomAdapter;
import calbevex.hindiromaticmessages.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ScreenMessageList extends BaseScreen
{
    ListView list;
    BaseCustomAdapter adapter;
    public  ScreenMessageList CustomListView = null;
    String sms_type_tag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_message_list);
        AdsUtility.loadAdmobIntAds(this);
        CustomListView = this;
        sms_type_tag=getIntent().getStringExtra("smstype");
        // Defaults to true, so callers that omit the extra still get a freshly loaded, shuffled
        // list.
        boolean isshuffle = getIntent().getBooleanExtra("isshuffle",true);
        // Must run before the adapter is built, because the adapter takes al_lovequotes as it
        // stands after this call.
        selectItem(sms_type_tag,0,isshuffle);

        Resources res =getResources();
        list= (ListView)findViewById( R.id.list );

        /**************** Create Custom Adapter ********* /
         /*** Pass Array Data in Constructor ***/
        ArrayList<FavoriteSMS> al_favoriteSMS = Utils.getFavoritesArray(this,this);
        adapter= new BaseCustomAdapter( CustomListView,al_lovequotes,res,dbManager,FAVORITE_MSG_ID,sms_type_tag,al_favoriteSMS);
        list.setAdapter(adapter);

    }

    public void selectItem(String catName,int position, boolean isshuffle) {
        Map<String, String> mapCategory = Utils.getCategoryType(this,catName);
        sms_type_tag = catName;
        // Update the action bar title, depending on the item selected
        getSupportActionBar().setTitle(mapCategory.get("NAME"));
        if(isshuffle) {
            // With isshuffle false the list is not reloaded and keeps whatever the inherited field
            // already held.
            al_lovequotes = Utils.getQuotesArray(this, mapCategory.get("LINK"));
            Collections.shuffle(al_lovequotes);
        }
    }

    public void onItemClick(int mPosition) {
        Intent intent = new Intent(this, ScreenLoveQuotes.class);
        intent.putExtra("smstype", sms_type_tag);
        intent.putExtra("SMSPos", mPosition);
        // The intent is handed to AdsUtility rather than started here; the category tag and
        // position let the next screen pick the same message.
        AdsUtility.displayAdmobInterstitialAd(this, intent);
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, ScreenSmsType.class);
        // If a ScreenSmsType is already in the task, CLEAR_TOP finishes the activities above it,
        // including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
